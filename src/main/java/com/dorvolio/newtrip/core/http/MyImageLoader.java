package com.dorvolio.newtrip.core.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 类描述：按地址加载图片（内存缓存），圆角以dp计，-2为圆形，占位图-1为无
 */
public class MyImageLoader {

    private static ImageLoader imageLoader;

    public static void initImageLoader(Context context) {
        final LruCache<String, Bitmap> cache = new LruCache<>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static void ImageLoaderShow(String url, final ImageView imageView, final int corner, int placeholder) {
        if (placeholder != -1) {
            imageView.setImageResource(placeholder);
        }
        imageView.setTag(url);
        if (url == null || url.isEmpty()) {
            return;
        }
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                // 复用的控件已换了地址时不再显示
                if (bitmap == null || !response.getRequestUrl().equals(imageView.getTag())) {
                    return;
                }
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                if (corner == -2) {
                    drawable.setCircular(true);
                } else {
                    drawable.setCornerRadius(corner * imageView.getResources().getDisplayMetrics().density);
                }
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
