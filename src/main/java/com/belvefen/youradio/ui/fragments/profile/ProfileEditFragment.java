/*
 * A dialog for editing the user's name and avatar. It shows the stored name and avatar. Tapping
 * the avatar, once read-storage permission is granted, offers camera capture into a new JPEG file
 * or a content pick. onActivityResult loads the chosen image into the round preview and, at up to
 * 300x300, into photoBitmap. Saving sends the name, plus the PNG Base64 image if a bitmap has
 * loaded, through the SpiceManager, which is started in onStart and stopped in onStop; a reply
 * whose message is "OK" dismisses the dialog and stores the returned user. The camera file path is
 * kept in photo prefs and read back when the result arrives.
 */
package com.belvefen.youradio.ui.fragments.profile;

import app.ui.listener.RoundedTransformation;

import com.octo.android.robospice.SpiceManager;

import app.api.request.EditUserRequest;
import app.util.AppUtils;
import app.util.CacheDirs;
import app.util.PermissionUtils;
import app.util.UserPrefs2;

import com.octo.android.robospice.request.listener.RequestListener;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvefen.youradio.R;
import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.io.model.EditUser;
import com.belvefen.youradio.io.service.RequestService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class ProfileEditFragment extends DialogFragment {


    /* //////////////////////////////////////////////////////////////////////////////////////////////
     // (DEFINITIONS)
    ////////////////////////////////////////////////////////////////////////////////////////////// */

    protected SpiceManager spiceManager = new SpiceManager(RequestService.class);

    /* //////////////////////////////////////////////////////////////////////////////////////////////
     // (PROPERTIES)
    ////////////////////////////////////////////////////////////////////////////////////////////// */

    Uri photoUri;

    /**
     * Filled asynchronously by the Glide bitmap target in onActivityResult. While it is null,
     * including a save tapped before loading finishes, the request carries no image.
     */
    Bitmap photoBitmap;

    /**
     * Written by createImageFile and copied to photo prefs under "photo_file"; onActivityResult
     * reads the prefs copy, not this field.
     */
    String photoPath;

    @BindView(R.id.edit_name)
    EditText mName;

    @BindView(R.id.round_image)
    ImageView mRoundImage;

    /**
     * Hidden in onViewCreated when a stored name or avatar exists.
     */
    @BindView(R.id.user_container)
    LinearLayout mTextContainer;

    public ProfileEditFragment() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    /* //////////////////////////////////////////////////////////////////////////////////////////////
         // (PUBLIC)
        ////////////////////////////////////////////////////////////////////////////////////////////// */

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragments_edit_profile,
                container, false);
    }

    /**
     * createTempFile creates an empty file whose name is the "JPEG_<yyyyMMdd_HHmmss>_" prefix,
     * random digits and ".jpg", in the app's external Pictures directory. It throws IOException if
     * the file cannot be created. Sets photoPath as a side effect.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        );

        // Save the file path
        photoPath = image.getAbsolutePath();
        return image;
    }

    @OnClick(R.id.round_image)
    void clickPhoto() {

        // Without READ_EXTERNAL_STORAGE it requests the permission with code 3, and
        // onRequestPermissionsResult calls this method again on grant. The camera-feature check
        // below gates both choices.
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Context appContext = YouRadioApp.getAppContext();
            if (!appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                AppUtils.showShortToast(getContext(), getString(R.string.msg_photo_not_avaliable));
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
            builder.setTitle(R.string.title_choose_image);
            builder.setItems(R.array.choose_dialog, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // Index 0 starts camera capture (request 2); any other index opens a content
                    // chooser for images (request 1).
                    if (item == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // If no app handles image capture, the tap does nothing.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                photoFile = createImageFile();
                            } catch (IOException ex) {
                                // Error occurred while creating the File
                                AppUtils.showShortToastResId(getContext(), R.string.sth_went_wrong);
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {

                                // The path is saved to prefs before launching, because
                                // onActivityResult looks the file up there. The camera receives a
                                // FileProvider Uri under the app's authority.
                                CacheDirs.getPhotoPrefs().edit().putString("photo_file", photoPath).apply();

                                Uri photoURI = FileProvider.getUriForFile(getContext(),
                                        "com.belvefen.youradio.FileProvider",
                                        photoFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(intent, 2);
                            }
                        }
                    } else {
                        final Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, ""), 1);
                    }
                }
            });
            builder.show();

        } else {
            PermissionUtils.requestReadStoragePermission(getActivity(), 3);
        }
    }

    /**
     * Treats an ACTION_UP near the right edge as a tap on the clear icon, which is compound
     * drawable index 2. With width=600px, icon width 48px and 20dp=40px, any x >= 512 clears the
     * text.
     */
    private boolean onClearIconTouch(View view, MotionEvent motionEvent) {
        // Only the finger lift counts, so a press followed by a drag off the icon is still
        // measured where it ends.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (motionEvent.getX() >= (mName.getWidth() - (
                    mName.getCompoundDrawables()[2]).getBounds().width() - AppUtils.dpToPx
                    (20, getContext()))
                    ) {
                mName.setText("");
                mName.clearFocus();
                return true;
            }
        }
        // Returning false leaves every other touch to the EditText's normal handling.
        return false;
    }

    @OnClick(R.id.ok_button)
    void clickSave() {

        // An empty name blocks the request with a validation toast; no trimming is done, so a name
        // of only spaces is sent.
        if (!mName.getText().toString().isEmpty()) {
            EditUserRequest editUserRequest;
            // ukladam originalnu fotku (do requestu) len ak bola nastavena
            if (photoBitmap == null) {
                editUserRequest = new EditUserRequest(mName.getText().toString(), null, null);
            } else {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 100 is passed, but PNG is lossless and ignores it. Base64.DEFAULT wraps
                // the output with line breaks.
                photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();

                String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

                // The bytes are always PNG, so that is the MIME type sent with them.
                editUserRequest = new EditUserRequest(mName.getText().toString(),
                        encodedImage, "image/png");
            }

            // On a failure the dialog stays open and says so.
            spiceManager.execute(editUserRequest, new RequestListener() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    AppUtils.showShortToastResId(getContext(), R.string.sth_went_wrong);
                }

                @Override
                public void onRequestSuccess(Object result) {
                    // The raw listener delivers Object, which is cast to EditUser.
                    handleEditUser((EditUser) result);
                }
            });
        } else {
            AppUtils.showShortToastResId(getContext(), R.string.msg_verification_name);
        }
    }

    /**
     * Any other message, including null, leaves the dialog open with no feedback.
     */
    private void handleEditUser(EditUser editUser) {

        // Success is the message "OK", in any case. Dismissal happens before the user is saved.
        if ("OK".equalsIgnoreCase(editUser.getMessage())) {
            dismiss();
            UserPrefs2.saveUser(editUser.getUser());
        }
    }

    /**
     * A content Uri maps the resolver's MIME type to an extension, so "image/png" gives "png". Any
     * other scheme takes it from the path, so ".../a.jpg" gives "jpg".
     */
    public String getFileExtension(Context context, Uri uri) {
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        } else {
            //If scheme is a File
            return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());

        }
    }

    /**
     * Request 1 takes the picked Uri from the intent. Request 2 rebuilds the camera file from the
     * prefs path and uses it only if the file exists. A non-OK result or any other code leaves uri
     * null, and nothing changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Uri uri = null;

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                File file = new File(CacheDirs.getPhotoPrefs().getString("photo_file", ""));

                if (file.exists()) {
                    uri = Uri.fromFile(file);

                }
            }
        }

        if (uri != null) {

            photoUri = uri;

            // Two separate loads of the same Uri: this one is a rounded 300px preview with a 100dp
            // radius, and the next decodes the upload bitmap.
            if (AppUtils.isFragmentAlive(ProfileEditFragment.this)) {
                Glide.with(ProfileEditFragment.this)
                        .load(uri)

                        .placeholder(R.drawable.ic_person_round)

                        .error(R.drawable.ic_person_round)
                        .transform(new RoundedTransformation(AppUtils.dpToPx(100, YouRadioApp
                                .getAppContext()), 0, true))
                        .override(300)
                        .into(mRoundImage);

            }

            // load the picked image as a bitmap for the upload
            if (AppUtils.isFragmentAlive(ProfileEditFragment.this)) {
                // centerInside fits the image inside the 300x300 target, so a 1200x900 photo
                // arrives as 300x225.
                Glide.with(ProfileEditFragment.this)
                        .asBitmap()
                        .load(uri)
                        .centerInside()
                        .into(new CustomTarget(300, 300) {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                // The raw CustomTarget hands over an Object, which is cast to
                                // Bitmap here.
                                onBitmapLoaded((Bitmap) resource, transition);
                            }

                            public void onBitmapLoaded(Bitmap bitmap, Transition transition) {
                                photoBitmap = bitmap;
                            }
                        });
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 3 matches the request made in clickPhoto; a grant reruns clickPhoto so the user
        // does not tap twice.
        if (requestCode == 3) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                clickPhoto();
            } else {
                AppUtils.showShortToastResId(getContext(),
                        R.string.msg_request_photo_permission);
            }
        }
    }

    /* //////////////////////////////////////////////////////////////////////////////////////////////
     // (SPICE)
    ////////////////////////////////////////////////////////////////////////////////////////////// */

    @Override
    public void onStart() {
        super.onStart();
        // The guard prevents a second start when onStart runs again; save requests run only
        // between this start and shouldStop in onStop.
        if (!spiceManager.isStarted()) {
            spiceManager.start(getContext());
        }
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    /* //////////////////////////////////////////////////////////////////////////////////////////////
     // (OVERRIDES)
    ////////////////////////////////////////////////////////////////////////////////////////////// */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        getDialog().setCanceledOnTouchOutside(true);

        mName.setText(UserPrefs2.getName());
        // Routes touches through onClearIconTouch so a tap on the right icon empties the field.
        mName.setOnTouchListener((v, motionEvent) -> onClearIconTouch(v, motionEvent));

        // The avatar is sized to the artist_dialog_radius dimension in pixels.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.artist_dialog_radius);
        if (AppUtils.isFragmentAlive(ProfileEditFragment.this)) {
            Glide.with(ProfileEditFragment.this)
                    .load(UserPrefs2.getAvatar())
                    .placeholder(R.drawable.ic_person_round)
                    .error(R.drawable.ic_person_round)
                    .override(size)
                    .centerInside()
                    .into(mRoundImage);
        }

        // Either a stored name or a stored avatar is enough to hide the container.
        if (UserPrefs2.getName() != null || UserPrefs2.getAvatar() != null) {
            mTextContainer.setVisibility(View.GONE);
        }

    }

}
