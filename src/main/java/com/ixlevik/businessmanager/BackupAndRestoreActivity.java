/*
 * Backup screen. onCreate opens dataStore over a backups folder in the app's files directory,
 * fills listView from its listing, and routes the backup button to this activity's onClick.
 * onClick zips the business_manager.sqlite database into the cache directory, stores the zip in
 * dataStore under a timestamped name, deletes the cache copy and lists the backups again. Ads load
 * only when online with no pro purchase recorded.
 */
package com.ixlevik.businessmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.adapter.BackupListAdapter;
import app.core.BackupShowAction;
import app.util.AppUtils;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Lists the stored backups of the database, each with restore and delete, and backs the database
 * up now as app_name2_backup_yyyy_MM_dd_HHmmss.zip, the name BackupListAdapter reads its date from.
 */
public class BackupAndRestoreActivity extends AppCompatActivity implements View.OnClickListener {
    public AdView adView;
    public ListView listView;
    public DbxClientV2 dataStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_backup_and_restore);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.strBackupAndRestore));

        dataStore = new DbxClientV2(new File(getFilesDir(), "backups"));
        listView = findViewById(R.id.listViewBackups);
        findViewById(R.id.buttonBackupNow).setOnClickListener(this);
        showBackups();

        if (AppUtils.isNetworkConnected(this)) {
            SharedPreferences sharedPref = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            // getString returns the "" default for a missing key. Ads therefore load until the key
            // holds a non-empty value; otherwise adView is never assigned and stays null.
            if (sharedPref.getString("pref_pro_app_purchased", "").equals("")) {
                adView = findViewById(R.id.adView);
                adView.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new BackupShowAction(this));
            }
        }
    }

    public void showBackups() {
        try {
            // On DbxException the trace is printed and the list keeps its previous adapter, or
            // none on first load.
            listView.setAdapter(new BackupListAdapter(this, dataStore.files().listFiles(), dataStore));
        } catch (DbxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showMessageDialog(this, getString(R.string.InterconnOffline));
            return;
        }
        // Locale.ENGLISH keeps the timestamp in ASCII digits whatever the device locale. Two
        // backups within the same second get the same name.
        String name = getString(R.string.app_name2) + "_backup_"
                + new SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.ENGLISH).format(new Date()) + ".zip";
        File zip = new File(getCacheDir(), name);
        try {
            // The inner try-with-resources closes the ZipOutputStream, which finishes the archive,
            // before store reads the file. A missing database file throws FileNotFoundException,
            // which the outer catch handles as an IOException.
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
                 InputStream in = new FileInputStream(getDatabasePath("business_manager.sqlite"))) {
                out.putNextEntry(new ZipEntry("business_manager.sqlite"));
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 only at end of file, and the last chunk may be shorter than 1024
                // bytes, hence write(buffer, 0, length).
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.closeEntry();
            }
            dataStore.files().store("/" + name, zip);
            Toast.makeText(this, getString(R.string.strBackupDone), Toast.LENGTH_SHORT).show();
        } catch (IOException | DbxException e) {
            e.printStackTrace();
            AppUtils.showMessageDialog(this, getString(R.string.strBackupFailed));
        }
        // Runs after success and failure alike, so a partial zip is not left in the cache. The
        // list is then refreshed to show a new backup.
        zip.delete();
        showBackups();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
