/*
 * Wires PhotosVideosPreviewActivity for ButterKnife: the constructor looks up the required views
 * by id, assigns them to the activity's fields and attaches the back-button click, and unbind
 * clears those fields and detaches the listener.
 */
package com.telmerel.workportal.module.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

import indi.liyi.viewer.ImageViewer;

public class PhotosVideosPreviewActivity_ViewBinding implements Unbinder {
  private PhotosVideosPreviewActivity target;

  private View backIvView;

  @UiThread
  public PhotosVideosPreviewActivity_ViewBinding(PhotosVideosPreviewActivity target) {
    // Uses the window's decor view as the root the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotosVideosPreviewActivity_ViewBinding(PhotosVideosPreviewActivity target, View source) {
    this.target = target;

    target.photosVideosRc = Utils.findRequiredViewAsType(source, R.id.photos_videos_rc, "field 'photosVideosRc'", RecyclerView.class);
    target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosVideosPreviewActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photosVideosRc = null;
    target.imageViewer = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
