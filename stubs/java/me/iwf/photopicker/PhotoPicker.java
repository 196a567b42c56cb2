/*
 * Stand-in for the PhotoPicker library, written for this project from the app's own caller
 * (RecordActivity). Instead of its own gallery screen it opens the system image chooser:
 * start() sends Intent.ACTION_GET_CONTENT with type image/* (plus EXTRA_ALLOW_MULTIPLE when more
 * than one photo may be picked) through startActivityForResult(requestCode).
 * The answer is expected to carry the chosen photos' file paths as a String ArrayList extra
 * named KEY_SELECTED_PHOTOS ("SELECTED_PHOTOS"), which is what the caller's onActivityResult
 * reads. The camera / gif / preview switches are only stored.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean showCamera;
        private boolean showGif;
        private boolean previewEnabled;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            this.previewEnabled = previewEnabled;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (photoCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
