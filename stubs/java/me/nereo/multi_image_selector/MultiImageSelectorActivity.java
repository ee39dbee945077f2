// Stand-in for multi-image-selector (me.nereo.multi_image_selector.MultiImageSelectorActivity): lists the images in the folder named by system property multi_image_selector.dir (default: the DCIM folder), newest first; no camera entry; returns the chosen paths in "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final List<String> IMAGE_SUFFIXES = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp");

    private final List<String> paths = new ArrayList<String>();
    private ListView listView;
    private Button doneButton;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        final boolean multi = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        // Lists one folder without its subfolders, unlike the library, which queries the device's
        // MediaStore for images.
        paths.addAll(listImages(new File(System.getProperty("multi_image_selector.dir",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()))));
        List<String> names = new ArrayList<String>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        listView = (ListView) findViewById(R.id.mis_list);
        listView.setEmptyView(findViewById(R.id.mis_empty));
        doneButton = (Button) findViewById(R.id.mis_done);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        ArrayList<String> defaults = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (multi && defaults != null) {
            for (int i = 0; i < paths.size() && chosenPaths().size() < maxCount; i++) {
                listView.setItemChecked(i, defaults.contains(paths.get(i)));
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!multi) {
                    finishWith(chosenPaths());
                    return;
                }
                if (chosenPaths().size() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, getString(R.string.mis_max_count, maxCount),
                            Toast.LENGTH_SHORT).show();
                }
                showCount();
            }
        });
        doneButton.setVisibility(multi ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(chosenPaths());
            }
        });
        showCount();
    }

    private void showCount() {
        ArrayList<String> chosen = chosenPaths();
        doneButton.setText(getString(R.string.mis_done, chosen.size(), maxCount));
        doneButton.setEnabled(!chosen.isEmpty());
    }

    private ArrayList<String> chosenPaths() {
        ArrayList<String> chosen = new ArrayList<String>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                chosen.add(paths.get(i));
            }
        }
        return chosen;
    }

    private void finishWith(ArrayList<String> chosen) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, chosen);
        setResult(RESULT_OK, data);
        finish();
    }

    private static List<String> listImages(File folder) {
        List<File> images = new ArrayList<File>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.US);
                if (file.isFile() && IMAGE_SUFFIXES.contains(name.substring(Math.max(name.lastIndexOf('.'), 0)))) {
                    images.add(file);
                }
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> result = new ArrayList<String>();
        for (File image : images) {
            result.add(image.getAbsolutePath());
        }
        return result;
    }
}
