/* Stand-in for the ImageViewer SDK (indi.liyi.viewer, not available here), written for this
 * project: a full-screen black overlay with a ViewPager of images (loaded by the caller's
 * ImageLoader) and an "n/total" index; a tap or Back closes it. No enter/exit animation. */
package indi.liyi.viewer;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewer extends FrameLayout {
    /** status：1 打开，0 关闭 */
    public interface OnBrowseStatusListener {
        void onBrowseStatus(int status);
    }

    private final ViewPager pager;
    private final TextView indexTv;
    private List<ViewData> data = new ArrayList<>();
    private ImageLoader loader;
    private boolean showIndex;
    private OnBrowseStatusListener statusListener;

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexTv = new TextView(context);
        indexTv.setTextColor(Color.WHITE);
        addView(indexTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexTv.setText((position + 1) + "/" + data.size());
            }
        });
    }

    /**
     * The overlay argument is ignored in this stub, whereas the library uses it to let the viewer
     * cover the status bar.
     */
    public ImageViewer overlayStatusBar(boolean overlay) {
        return this;
    }

    public ImageViewer viewData(List<ViewData> list) {
        data = list;
        return this;
    }

    public ImageViewer imageLoader(ImageLoader imageLoader) {
        loader = imageLoader;
        return this;
    }

    public ImageViewer playEnterAnim(boolean play) {
        return this;
    }

    public ImageViewer playExitAnim(boolean play) {
        return this;
    }

    public ImageViewer duration(int millis) {
        return this;
    }

    public ImageViewer showIndex(boolean show) {
        showIndex = show;
        return this;
    }

    public void setOnBrowseStatusListener(OnBrowseStatusListener listener) {
        statusListener = listener;
    }

    /** 从第 position 张开始预览 */
    public void watch(int position) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                // Each page is a plain ImageView, so there is no pinch zoom and no drag to close,
                // both of which the library's viewer supports.
                ImageView iv = new ImageView(container.getContext());
                iv.setOnClickListener(v -> close());
                container.addView(iv);
                loader.displayImage(data.get(i).getImageSrc(), iv, null);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position, false);
        indexTv.setText((position + 1) + "/" + data.size());
        indexTv.setVisibility(showIndex ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        if (statusListener != null) statusListener.onBrowseStatus(1);
    }

    private void close() {
        setVisibility(GONE);
        pager.setAdapter(null);
        if (statusListener != null) statusListener.onBrowseStatus(0);
    }

    /** 预览中按返回键关闭预览并返回 true，否则返回 false 交给 Activity */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE) {
            close();
            return true;
        }
        return false;
    }
}
