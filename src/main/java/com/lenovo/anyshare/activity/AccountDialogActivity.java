/*
 * Dialog screen for editing the account name and choosing one of eight avatars. onCreate inflates
 * the layout by resource name and sets the title from the intent's title extra or the app name. It
 * then sizes and labels the action button as Save and wires the input filter and watcher, the save
 * listener and the avatar icon listeners. avatarIndex holds the current choice, loaded from
 * AccountPrefs and public for the listeners that receive this activity.
 */
package com.lenovo.anyshare.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.anyshare.AccountInputFilter;
import com.lenovo.anyshare.AccountPrefs;
import com.lenovo.anyshare.AccountTextWatcher;
import com.lenovo.anyshare.AvatarResolver;
import com.lenovo.anyshare.BaseActivity;
import com.lenovo.anyshare.IconClickListener;
import com.lenovo.anyshare.ResourceUtils;
import com.lenovo.anyshare.SaveClickListener;

public class AccountDialogActivity extends BaseActivity {
    
    /**
     * Being static, this one filter instance is shared by every dialog instance.
     */
    protected static InputFilter accountFilter = new AccountInputFilter();
    /**
     * Defaults to 1, but setupAvatars overwrites it with the saved index.
     */
    public int avatarIndex = 1;
    
    private TextView saveButton;
    private EditText accountInput;
    private ImageView avatarView;
    private View mainView;

    @Override
    protected void onCancel() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are looked up by type and name at run time through ResourceUtils rather than
        // through compiled constants.
        setContentView(ResourceUtils.getResourceId(this, "layout", "anyshare_dialog_account_initial"));
        String title = getIntent().getStringExtra("title");
        if(title == null) {
            setTitleRes(ResourceUtils.getResourceId(this, "string", "anyshare_app_name"));
        } else {
            setTitleText(title);
        }
        
        saveButton = getActionButton();
        float f = getResources().getDisplayMetrics().density;
        // Sets a 58 dp minimum width in pixels: at density 2.0 this is 116 px, and the int cast
        // truncates any fraction.
        saveButton.setMinWidth((int)(58 * f));
        saveButton.setText(ResourceUtils.getResourceId(this, "string", "anyshare_dialog_initial_account_save"));
        accountInput = (EditText) findViewById(ResourceUtils.getResourceId(this, "id", "account"));
        avatarView = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id", "avatar"));
        mainView = findViewById(ResourceUtils.getResourceId(this, "id", "mainview"));
        // These setup calls use the views found above, so they must stay after the findViewById
        // lookups.
        setupAccountInput();
        bindSaveButton();
        setupAvatars();
    }

    @Override
    protected void onInit() {
        
    }
    
    private void setupAvatars() {
        avatarIndex = AccountPrefs.getAvatarIndex(this);
        avatarView.setImageResource(AvatarResolver.getAvatarResId(avatarIndex));
        // Uses tags icon1 through icon8, and each tagged view gets a listener carrying its 1-based
        // index. A missing tag makes findViewWithTag return null and the call throw.
        for(int i = 1; i < 9; i++) {
            String key = "icon" + i;
            mainView.findViewWithTag(key).setOnClickListener(new IconClickListener(this, i));
        }
    }
    
    private void setupAccountInput() {
        accountInput.setText(AccountPrefs.getAccountName(this));
        accountInput.setFilters(new InputFilter[]{accountFilter});
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
    }
    
    private void bindSaveButton() {
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    @Override
    public void onSetup() {
        
    }  

}
