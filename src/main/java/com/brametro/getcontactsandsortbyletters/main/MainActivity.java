/*
 * Shows the device's contacts in a list grouped under first-letter headers. onCreate asks the
 * permissions dispatcher to check contact access, and the dispatcher calls getContacts once access
 * is held. getContacts runs readContacts on a background AsyncTask, and onPostExecute hands the
 * result to onPostData on the main thread. onPostData sorts a copy by initial, inserts a header
 * model before each new initial and installs a fresh adapter on the RecyclerView. The denied,
 * never-ask and rationale callbacks show toasts, and the rationale one also continues the request.
 */
package com.brametro.getcontactsandsortbyletters.main;

import static android.provider.ContactsContract.Contacts.CONTENT_URI;
import static android.provider.ContactsContract.Contacts.DISPLAY_NAME;
import static android.provider.ContactsContract.Contacts.PHOTO_URI;
import static android.provider.ContactsContract.Contacts._ID;
import static com.brametro.getcontactsandsortbyletters.model.GetContactModel.ContactType.CONTACT_TYPE;
import static com.brametro.getcontactsandsortbyletters.model.GetContactModel.ContactType.HEADER_TYPE;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brametro.getcontactsandsortbyletters.R;
import com.brametro.getcontactsandsortbyletters.adapter.MyRecyclerViewAdapter;
import com.brametro.getcontactsandsortbyletters.comparator.SortByFirstLetterComparator;
import com.brametro.getcontactsandsortbyletters.model.GetContactModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import permissions.dispatcher.PermissionRequest;

public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Loads the contacts once the permission is granted
        MainActivityPermissionsDispatcher.getContactsWithPermissionCheck(this);

        // The permission check runs before the RecyclerView is looked up, which still works
        // because onPostExecute is delivered on the main thread only after onCreate has returned.
        findViews();
        configureRecyclerView();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Each call starts a separate task, and each finished task replaces the adapter with its own
     * result.
     */
    public void getContacts(){
        new MyAsyncTask().execute();
    }

    /**
     * Shows a toast and then proceeds straight away, so the system permission dialog follows
     * without waiting for the user.
     */
    void showRationaleForContact(PermissionRequest request) {
        Toast.makeText(getApplicationContext(),"OnShowRationale",Toast.LENGTH_LONG).show();
        request.proceed();
    }

    void showDeniedForContact() {
        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
    }

    void showNeverAskForContact() {
        Toast.makeText(this,"On never ask Again",Toast.LENGTH_SHORT).show();
    }

    class MyAsyncTask extends AsyncTask<Void,Void,ArrayList<GetContactModel>>{

        @Override
        protected ArrayList<GetContactModel> doInBackground(Void... voids) {
            return readContacts();
        }

        @Override
        protected void onPostExecute(ArrayList<GetContactModel> getContactModels) {
            super.onPostExecute(getContactModels);

            onPostData(getContactModels);
        }
    }

    private void findViews()
    {
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void configureRecyclerView()
    {
        // Tells RecyclerView that adapter changes don't alter its own size, letting it skip
        // relayout of the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Suppresses the lint warning that getColumnIndex can return -1 for an unknown column.
     */
    @SuppressLint("Range")
    public ArrayList<GetContactModel> readContacts() {

        ContentResolver contentResolver = getApplicationContext().getContentResolver();

        if(contentResolver == null){
            throw new NullPointerException("Content resolver class is required");
        }

        ArrayList<GetContactModel> getContactModelsArray = new ArrayList<>();

        // Null projection, selection and sort order: every column of every contact, in provider
        // order, which ties keep after the stable sort in onPostData.
        Cursor cursor = contentResolver.query(CONTENT_URI, null,
                null, null, null);

        if(cursor == null){
            throw new NullPointerException("Cursor class is required");
        }

        if(cursor.moveToFirst()){
            do{
            GetContactModel getContactModel = new GetContactModel();

            String contactId = cursor.getString(
                    cursor.getColumnIndex(_ID));
            String name = cursor.getString(cursor.getColumnIndex
                    (DISPLAY_NAME));

            String image = cursor.getString(cursor.getColumnIndex(PHOTO_URI));

            getContactModel.setImage(image);
            getContactModel.setName(name);
            getContactModel.setId(contactId);
            getContactModel.setContactType(CONTACT_TYPE);

            // A set, so a number stored twice for one contact is kept once; the set has no defined
            // order.
            Set<String> contactNumbers = new HashSet<>();

            // One extra query per contact, matching phone rows by CONTACT_ID bound as a selection
            // argument.
            Cursor phoneCursor = contentResolver.query(
                    Phone.CONTENT_URI,
                    null,
                    Phone.CONTACT_ID + " =?",
                    new String[]{contactId},
                    null);

            if(phoneCursor.moveToFirst()){
                do {

                    String number = phoneCursor.getString(
                            phoneCursor.getColumnIndex(Phone.NUMBER));
                    contactNumbers.add(number);

                }while(phoneCursor.moveToNext());
            }
            // Closed before the next contact, so at most one phone cursor is open at a time.
            phoneCursor.close();
            getContactModel.setContactNumber(contactNumbers);
            getContactModelsArray.add(getContactModel);

        }while (cursor.moveToNext());
        }
        cursor.close();
        return getContactModelsArray;
    }

    private void onPostData(ArrayList<GetContactModel> getContactModelsArray){

        // Shallow copy: sorting reorders the copy while both lists share the same model objects.
        ArrayList<GetContactModel> copyArrayList = (ArrayList<GetContactModel>) getContactModelsArray.clone();
        //Sort array
        Collections.sort(copyArrayList,new SortByFirstLetterComparator());

        // Starts empty so the first named contact opens a group; contacts without a name have no
        // initial, sort first and open none.
        String lastAlphabet = "";
        ArrayList<GetContactModel> items = new ArrayList<GetContactModel>();


        for(GetContactModel item: copyArrayList){

            String name = item.getName();
            // currentAlphabet keeps the first character's original case, so a header shows the
            // case of the first contact in its group.
            String currentAlphabet = name == null || name.isEmpty() ? "" : String.valueOf(name.charAt(0));

            // Case-insensitive to match the comparator, and Collections.sort is stable: names
            // anna, Bob, bill sort to anna, Bob, bill and give header a, anna, header B, Bob,
            // bill, with bill joining Bob's group.
            if(!currentAlphabet.equalsIgnoreCase(lastAlphabet)){

                //Make header item
                GetContactModel header = new GetContactModel();
                header.setContactType(HEADER_TYPE);
                header.setName(currentAlphabet);
                items.add(header);
                lastAlphabet = currentAlphabet;
            }

            //Add item on recycler view
            items.add(item);

        }

        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(items);
        recyclerView.setAdapter(adapter);
    }

}
