/*
 * Lets the user pick, crop and keep two images, one for the "back" slot and one for the "pacer"
 * slot. A slot button checks storage permissions and then opens an image chooser. The picked image
 * is copied into the media store and loaded into the crop view. The save button crops it, shows it
 * and writes it as a PNG whose path the database records under a timestamp kept in preferences. On
 * start, each slot's timestamp is read back to fetch its path and load the bitmap, with
 * placeholder drawables as fallback. The imageSlot field carries the chosen slot through all of
 * these steps.
 */
package com.talbevio.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talbevio.PacerActivity;
import com.talbevio.R;
import com.talbevio.g.BillingManager;
import com.lyft.android.scissors.CropView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import app.state.AppState;
import app.shared.state.images.FileImageStorage;
import app.shared.state.images.ImageRepository;
import app.shared.state.images.ImageStorage;
import app.storage.DateFormats;

public class TalismaFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = TalismaFragment.class.getSimpleName();
    /**
     * Created in onCreate and used only to find the album directory for saved PNGs.
     */
    private ImageStorage storage = null;
    /**
     * Set by the last slot button tapped and read later by saveAndShow and saveBitmapToFile. It
     * selects the target ImageView and forms the preference key; for example, "pacer" gives
     * "pref_pacer_image_pacer".
     */
    private String imageSlot = "back"; // back / pacer


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talisma_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        storage = new FileImageStorage();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_pacer, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.action_level){
            new Handler().post(new Runnable() {//run on ui thread
                public void run() {
                    Intent r = new Intent(requireActivity(), PacerActivity.class);
                    requireActivity().startActivityForResult(r, 1111);
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 123 is handled here. That is the code both slot buttons use when they ask this
        // fragment for storage access.
        if (requestCode == 123) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant, the picker opens for the slot whose button asked.
                pickImage();
                // The confirmation toast appears after the chooser has already been started.
                Toast.makeText(requireActivity(), R.string.msg_permission_dir, Toast.LENGTH_SHORT).show();
            } else {
                // On denial a long snackbar is shown and no image is picked.
                Snackbar.make(Objects.requireNonNull(getView()), R.string.msg_permission_denied, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
            return;
        }
    }

    private void pickImage() {
        // The chooser lists the apps that answer GET_CONTENT for images, with the gallery PICK
        // intent added as an extra initial choice.
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.setType("image/*");

        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        Intent chooserIntent = Intent.createChooser(getContentIntent, getString(R.string.intent_img_picker));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{ pickIntent });

        // Verify that the intent will resolve to an activity
        if (getContentIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            // Started from the fragment with request code 1, so the result returns to this
            // fragment's onActivityResult.
            startActivityForResult(chooserIntent, 1);
            Log.d(TAG,"startActivityForResult");
        }
    }

    private void loadPickedImage(Intent data) {
        try {
            // Decodes the full image at the returned content URI. A read failure lands in the
            // IOException handler, which only logs it.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getApplicationContext().getContentResolver(), data.getData());
            if (bitmap != null) {
                // The bitmap is first inserted into the media store, and the crop view loads from
                // that new URI rather than from the picked one.
                Uri edit = saveBitmapToGallery(Objects.requireNonNull(getContext()), bitmap);
                if(edit!=null) {
                    cropView.extensions().load(edit);
                    // Editing mode: the crop view and save button appear and the three slot
                    // buttons hide, so no other slot can be chosen until the crop is saved.
                    cropView.setVisibility(View.VISIBLE);
                    requireActivity().findViewById(R.id.talismaBtnSaveImage).setVisibility(View.VISIBLE);
                    requireActivity().findViewById(R.id.talismaBtnBackImg).setVisibility(View.GONE);
                    requireActivity().findViewById(R.id.talismaBtnPacerImg).setVisibility(View.GONE);
                    requireActivity().findViewById(R.id.talismaBtnResetImg).setVisibility(View.GONE);
                } else {
                    Snackbar.make(Objects.requireNonNull(getView()), R.string.msg_image_not_found, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }

            } else {
                Log.d(TAG, "bitmap = null");
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private void saveAndShow(@NonNull Bitmap bitmap) {
        Log.d(TAG, "saveAndShow");
        // Undoes the editing mode set in loadPickedImage before the cropped bitmap is stored.
        cropView.setVisibility(View.GONE);
        // Any slot other than "back" goes to the placeholder view, which shows the pacer image.
        if (imageSlot.equals("back")){
            ((ImageView) requireActivity().findViewById(R.id.talismaImageView)).setImageBitmap(bitmap);
        } else {
            ((ImageView) requireActivity().findViewById(R.id.talismaPlaceholder)).setImageBitmap(bitmap);
        }
        requireActivity().findViewById(R.id.talismaBtnSaveImage).setVisibility(View.GONE);
        requireActivity().findViewById(R.id.talismaBtnBackImg).setVisibility(View.VISIBLE);
        requireActivity().findViewById(R.id.talismaBtnPacerImg).setVisibility(View.VISIBLE);
        requireActivity().findViewById(R.id.talismaBtnResetImg).setVisibility(View.VISIBLE);
        saveBitmapToFile(bitmap);
    }

    private void saveBitmapToFile(@NonNull Bitmap bitmap) {
        Log.d(TAG, "saveAndShow");
        // Caches the bitmap in ImageRepository before the disk write, so the cache holds it even
        // if the write fails.
        ImageRepository.cache(bitmap);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        File mediaStorageDir = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mediaStorageDir = storage.getAlbumDir(getString(R.string.app_name));
            // mkdirs returns false when the directory already exists, so the error is logged only
            // if the directory is still missing afterwards.
            if(mediaStorageDir != null && !mediaStorageDir.mkdirs()) {
                if (!mediaStorageDir.exists()){
                    Log.e(TAG, "failed to create directory");
                }
            }
        } else {
            // to know is we can neither read nor write
            Log.v(TAG, "External storage is not mounted READ/WRITE.");
        }

        if (mediaStorageDir != null) {
            Log.d(TAG, mediaStorageDir.getPath());
        }

        File f = null;
        try {
            // createTempFile puts a random number between prefix and suffix, giving names like
            // IMG_<timestamp>_<digits>.png. It uses the default temporary directory when
            // mediaStorageDir is null.
            f = File.createTempFile("IMG_" + DateFormats.fileTimestampFormat.format(new Date()) + "_", ".png", mediaStorageDir);
        } catch (IOException e) {
            Log.e(TAG, "failed to create directory");
            e.printStackTrace();
            // With no file, nothing is recorded, so the slot's preference keeps its earlier
            // timestamp.
            return;
        }

        try {
            Objects.requireNonNull(f).createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
            // One timestamp links the two stores. It is saved as the slot's preference and passed
            // to writeTalisma with the file path, and onActivityCreated later hands that same
            // value to fetchPath.
            long now = System.currentTimeMillis();
            SharedPreferences.Editor editor = AppState.prefs.edit();
            editor.putLong("pref_pacer_image_" + imageSlot, now);
            editor.apply();
            AppState.database.writeTalisma(now, now, f.getAbsolutePath());
        } catch (IOException e) {
            Log.e(TAG, "failed to create directory");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppBarLayout appBar = requireActivity().findViewById(R.id.appbar);
        // Collapses the app bar at once, without animation.
        appBar.setExpanded(false, false);

        // Asking through the activity here sends the answer to the activity. The slot buttons ask
        // again through the fragment, and that answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
        SwitchMaterial bluetooth = requireActivity().findViewById(R.id.switchBluetooth);
        bluetooth.setVisibility(View.GONE);

        requireActivity().findViewById(R.id.talismaBtnSaveImage).setOnClickListener(this);
        requireActivity().findViewById(R.id.talismaBtnBackImg).setOnClickListener(this);
        requireActivity().findViewById(R.id.talismaBtnPacerImg).setOnClickListener(this);
        requireActivity().findViewById(R.id.talismaBtnResetImg).setOnClickListener(this);

        // Back slot: an unset preference gives 0, which is still passed to fetchPath. If load
        // returns null, the view falls back to the dark primary colour.
        String backImagePath = AppState.database.talismaTable.fetchPath(AppState.prefs.getLong("pref_pacer_image_back", 0));
        AppState.backImage = ImageRepository.load(backImagePath);
        if (AppState.backImage != null) {
            ((ImageView) requireActivity().findViewById(R.id.talismaImageView)).setImageBitmap(AppState.backImage);
        } else {
            ((ImageView) requireActivity().findViewById(R.id.talismaImageView)).setImageDrawable(getResources().getDrawable(R.color.colorPrimaryDark));
            Log.d(TAG, "bitmap = null");
        }

        // The same lookup for the pacer slot, falling back to the launcher icon.
        String pacerImagePath = AppState.database.talismaTable.fetchPath(AppState.prefs.getLong("pref_pacer_image_pacer", 0));
        AppState.pacerImage = ImageRepository.load(pacerImagePath);
        if (AppState.pacerImage != null) {
            ((ImageView) requireActivity().findViewById(R.id.talismaPlaceholder)).setImageBitmap(AppState.pacerImage);
        } else {
            ((ImageView) requireActivity().findViewById(R.id.talismaPlaceholder)).setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            Log.d(TAG, "bitmap = null");
        }

        // Must be assigned before any picked image comes back, because loadPickedImage,
        // saveAndShow and cropAndSave all use it.
        cropView = requireActivity().findViewById(R.id.crop_view);

        if (BillingManager.hasPremium())
            requireActivity().findViewById(R.id.layout_bill_ads_by_google).setVisibility(View.GONE);
        else {
            // Create an ad request.
            AdView mAdView = requireActivity().findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // A cancelled picker returns a code other than RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Log.d(TAG, "SELECT_FILE");
                    // To retrieve the file, we start by loading the file
                    loadPickedImage(data);
                    break;
            }
        }
    }

    /**
     * Returns the URI of a new media store entry titled "talisma" that holds the bitmap. Returns
     * null when the insert fails, and loadPickedImage reports that case with a snackbar.
     */
    public Uri saveBitmapToGallery(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Creates the DCIM/Camera folder under external storage, if it is absent, before the
        // insert.
        String dirName = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
        File path = new File(dirName);
        path.mkdir();
        String insertedImageUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "talisma", null);
        if (insertedImageUri != null) {
            return Uri.parse(insertedImageUri);
        }
        return null;
    }

    public void cropAndSave() {
        // Writes the crop to cropped.png in the cache directory. It also takes the crop as a
        // separate bitmap for saveAndShow, which stores its own PNG copy.
        File file = new File(requireActivity().getCacheDir(), "cropped.png");
        cropView.extensions().crop().quality(100).format(Bitmap.CompressFormat.PNG).into(file);
        saveAndShow(cropView.crop());
    }

    CropView cropView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.talismaBtnSaveImage:
                cropAndSave();
                break;
            case R.id.talismaBtnResetImg:
                ((ImageView) requireActivity().findViewById(R.id.talismaImageView)).setImageDrawable(getResources().getDrawable(R.color.colorPrimaryDark));
                ((ImageView) requireActivity().findViewById(R.id.talismaPlaceholder)).setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
                // Reset sets both slot timestamps to 0, so the next start passes 0 to fetchPath
                // for both slots. Database rows and files are left as they are.
                SharedPreferences.Editor editor = AppState.prefs.edit();
                editor.putLong("pref_pacer_image_back", 0);
                editor.putLong("pref_pacer_image_pacer", 0);
                editor.apply();
                break;
            case R.id.talismaBtnBackImg:
                // Set before the permission check because the picked image is routed to a slot by
                // this field alone.
                imageSlot = "back";
                if (ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }
                break;
            case R.id.talismaBtnPacerImg:
                // The same flow as the back button, but targeting the pacer slot.
                imageSlot = "pacer";
                if (ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }
                break;
            default:
        }
    }
}
