/*
 * Lets the user pick, add and delete saved wallet addresses kept in a local SQLite table through
 * DBHandler. iniView loads every row into data, gives that list to AddressAdapter, and pre-fills
 * the name and address fields from the starting intent's "name" and "address" extras. A tap
 * returns the chosen row to the caller with result code 20. A long press asks for confirmation
 * before deleting. The save button validates the fields and inserts a row. After each successful
 * change the rows are read again and the adapter is set on the RecyclerView anew.
 */
package com.selrerio.smc.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.smc.Adapter.AddressAdapter;
import com.selrerio.smc.Dialog.CustomDialog;
import com.selrerio.smc.Models.AddressBook;
import com.selrerio.smc.R;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.DeviceUtils;
import com.selrerio.smc.Utils.LocaleHelper;
import com.selrerio.smc.dbSQLite.DBHandler;

import java.util.List;

public class AddressActivity extends AppCompatActivity implements AddressAdapter.Listener,View.OnClickListener{

    @BindView(R.id.lv_address)
    RecyclerView lvAddress;
    @BindView(R.id.name)
    EditText editName;
    @BindView(R.id.address_wallet)
    EditText editAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.im_bg)
    ImageView imBackground;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Rows from the last dbHandler.select(). Adapter positions index into this list, and it is
     * replaced after each successful insert or delete.
     */
    private List<AddressBook>data;
    private AddressAdapter adapter;
    private Intent intent;
    private DBHandler dbHandler;
    /**
     * Row id picked by a long press and kept until the reload listener deletes it. It is set back
     * to 0 only when the delete removes at least one row.
     */
    private int deleteId = 0;
    /**
     * One slot shared by every dialog this screen opens, so listener and reload dismiss whichever
     * dialog was created last.
     */
    private CustomDialog customDiaLog;

    private View.OnClickListener listener = view -> customDiaLog.dismiss();

    private View.OnClickListener reload = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // delete returns the number of rows removed. With 0, the list is left as it is and
            // only the dialog closes.
            if(dbHandler.delete(deleteId) > 0){
                deleteId  = 0;
                data.clear();
                data = dbHandler.select();
                adapter.setData(data);
                lvAddress.setAdapter(adapter);
            }
            customDiaLog.dismiss();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns RESULT_CANCELED with an empty intent, so the caller gets no RESULT_ADDRESS
        // or RESULT_NAME extras.
        intent = new Intent();
        setResult(RESULT_CANCELED,intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved locale's language before super attaches it, so
        // resources load in that language.
        Context contextNew = LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getSavedLocale(newBase).getLanguage());
        super.attachBaseContext(contextNew);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this,imBackground,R.drawable.bg_home);
        iniView();
    }

    private void iniView(){
        toolbar.setNavigationOnClickListener(view -> finish());
        dbHandler = new DBHandler(this);
        data = dbHandler.select();
        adapter = new AddressAdapter(this);
        adapter.setData(data);
        lvAddress.setAdapter(adapter);
        adapter.setListener(this);
        intent = getIntent();
        String name = intent.getStringExtra("name");
        String address = intent.getStringExtra("address");
        editName.setText(name);
        editAddress.setText(address);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onItemClickListener(int position) {
        intent = new Intent();
        // position indexes data, the same list given to the adapter, to return that row's address
        // and name.
        intent.putExtra("RESULT_ADDRESS",data.get(position).getAddress());
        intent.putExtra("RESULT_NAME",data.get(position).getName());
        setResult(20,intent);
        finish();
    }

    @Override
    public void onItemLongClickListener(int position) {
        // Only the id is recorded here. The row is removed later, when the dialog's confirm button
        // runs reload.
        deleteId = data.get(position).getId();
        this.customDiaLog = new CustomDialog(this,getResources().getString(R.string.confirm_delete),false,reload,listener);
        customDiaLog.show();
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.btn_save){

            // matches("") is true only for an empty string, so a name made only of spaces passes
            // this check.
            if(editName.getText().toString().matches("")){
                customDiaLog = new CustomDialog(this,getString(R.string.required_wallet_target_name),false,listener);
                customDiaLog.show();
                return;
            }
            if(editAddress.getText().toString().matches("")){
                customDiaLog = new CustomDialog(this,getString(R.string.required_wallet_address),false, listener);
                customDiaLog.show();
                return;
            }

            String name = editName.getText().toString();
            AddressBook addressBook;
            addressBook = new AddressBook();
            addressBook.setName(editName.getText().toString());
            addressBook.setAddress(editAddress.getText().toString());
            addressBook.setCreateDate(DeviceUtils.getCurrentDate());
            // Names are compared exactly against the loaded rows. With "Home" saved, "home" is
            // still accepted.
            for(int i = 0;i < data.size();++i){
                if(name.equals(data.get(i).getName())){
                    customDiaLog = new CustomDialog(this,getString(R.string.name_already_exists),false, listener);
                    customDiaLog.show();
                    return;
                }
            }
            if(dbHandler.insertAddressBook(addressBook)){
                // onClick already runs on the UI thread, so runOnUiThread runs this block at once.
                this.runOnUiThread(() -> {
                    data.clear();
                    data = dbHandler.select();
                    adapter.setData(data);
                    lvAddress.setAdapter(adapter);
                });
            }
            // The fields are cleared after every save that passes the checks, even when the insert
            // returned false.
            editName.setText("");
            editAddress.setText("");
        }
    }
}
