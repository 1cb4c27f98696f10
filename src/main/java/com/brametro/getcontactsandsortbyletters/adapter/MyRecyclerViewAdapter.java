/*
 * Renders a flat list of contact models as two kinds of rows: contact rows with photo, name and
 * numbers, and header rows showing a single label. getItemViewType reads each model's ContactType
 * to pick a row kind, onCreateViewHolder inflates the matching layout for that kind, and
 * onBindViewHolder casts the holder by its view type and fills it from the model at the same
 * position. Headers are ordinary list entries, so positions count headers and contacts alike.
 */
package com.brametro.getcontactsandsortbyletters.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brametro.getcontactsandsortbyletters.R;
import com.brametro.getcontactsandsortbyletters.model.GetContactModel;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed in, without a copy, and read at every count, type lookup and bind, so
     * position i here is entry i of the caller's list, headers included.
     */
    private ArrayList<GetContactModel> getContactModels;
    private static final int CONTACT_TYPE = 0;
    private static final int HEADER_TYPE = 1;

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageContact;
        private TextView contactName,contactNumber;
        private ImageButton callButton;

        ContactViewHolder(View v) {
            super(v);
            findViews(v);
        }

        /**
         * Fills the row from one model; it is called again with another model whenever
         * RecyclerView reuses this holder for a different position.
         */
        void bind(GetContactModel getContactModel)
        {
            contactNumber.setText(getContactModel.getNumbers());
            contactName.setText(getContactModel.getName());
            // A contact without a photo URI gets the placeholder, not a recycled row's photo.
            if(getContactModel.getImage() != null)
                imageContact.setImageURI(Uri.parse(getContactModel.getImage()));
            else
                imageContact.setImageResource(R.drawable.contact_photo);
        }


        private void findViews(View view)
        {
            imageContact = view.findViewById(R.id.contact_photo_iv);
            contactName = view.findViewById(R.id.contact_name_tv);
            contactNumber = view.findViewById(R.id.contact_number_tv);
            callButton = view.findViewById(R.id.button_call);
        }
    }

    public static class ContactHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView headerTextView;

        ContactHeaderViewHolder(View v) {
            super(v);
            findViews(v);
        }

        /**
         * The header model's name field carries its label, such as the initial letter that
         * MainActivity stores when it builds a group header.
         */
        void bind(GetContactModel getContactModel)
        {
            headerTextView.setText(getContactModel.getName());
        }


        private void findViews(View view)
        {
            headerTextView = view.findViewById(R.id.header_txt);
        }
    }

    public MyRecyclerViewAdapter(ArrayList<GetContactModel> getContactModels) {
        this.getContactModels=getContactModels;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any viewType other than the contact code falls through to the header layout.
        if(viewType == GetContactModel.ContactType.CONTACT_TYPE.getTypeCode()) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_item, parent, false);


            return new ContactViewHolder(v);
        }else{

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_header_item, parent, false);

            return new ContactHeaderViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on the holder's view type matching the kind of model at this position; a
        // header model bound to a contact holder would throw ClassCastException.
        if(holder.getItemViewType() == GetContactModel.ContactType.CONTACT_TYPE.getTypeCode()){
            ((ContactViewHolder) holder).bind(getContactModels.get(position));
        }else{
            ((ContactHeaderViewHolder) holder).bind(getContactModels.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The CONTACT_TYPE code maps to CONTACT_TYPE (0) and every other code to HEADER_TYPE (1).
        // This agrees with onCreateViewHolder only while ContactType.CONTACT_TYPE has code 0.
        return getContactModels.get(position).getContactType().getTypeCode() == GetContactModel.ContactType.CONTACT_TYPE.getTypeCode() ? CONTACT_TYPE : HEADER_TYPE;
    }

    @Override
    public int getItemCount() {
        return getContactModels.size();
    }
}
