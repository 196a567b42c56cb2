/*
 * Stand-in for the PhotoPicker library's preview screen, written for this project from the
 * app's own caller (RecordActivity). start() opens the current photo in a system viewer:
 * an ACTION_VIEW intent for Uri.fromFile(the photo at the current index), type image/*, with
 * the whole list as the String ArrayList extra "SELECTED_PHOTOS" and the index as
 * "current_item", sent through startActivityForResult(REQUEST_CODE = 666). An answer with the
 * same "SELECTED_PHOTOS" extra replaces the caller's list.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreview {

    public static final int REQUEST_CODE = 666;
    public static final String EXTRA_CURRENT_ITEM = "current_item";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos != null ? photos : new ArrayList<String>();
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (currentItem >= 0 && currentItem < photos.size()) {
                intent.setDataAndType(Uri.fromFile(new File(photos.get(currentItem))), "image/*");
            } else {
                intent.setType("image/*");
            }
            intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(photos));
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
