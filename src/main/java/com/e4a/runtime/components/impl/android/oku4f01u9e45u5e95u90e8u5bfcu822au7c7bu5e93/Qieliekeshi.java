/*
 * A card view that inflates a layout into itself, then finds its container, image, label and badge
 * views by resource index and installs a CardClickListener built around the card as its click
 * handler. Setters then restyle the card: container size, image from a file path or from assets,
 * label text, colour and size, badge visibility and background colour. setmofan stores a listener
 * and an integer code in public fields next to the views.
 */
package com.e4a.runtime.components.impl.android.oku4f01u9e45u5e95u90e8u5bfcu822au7c7bu5e93;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.u7cfbu7edfu76f8u5173u7c7b;
import com.soupanqi.www.StringDecoder;
import com.soupanqi.www.CardListener;
import com.soupanqi.www.CardClickListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Qieliekeshi extends LinearLayout {
    public Context context;
    public CardListener listener;
    /**
     * Stays 0 until setmofan supplies a code.
     */
    public int code = 0;
    public RelativeLayout layout;

    public ImageView imageView;
    public TextView labelText;
    public TextView badge;

    public Qieliekeshi(Context context) {
        super(context);
        // Inflation attaches the layout to this view, so it must come before the findViewById
        // lookups, which search this view's children; an id not found leaves its field null.
        this.context = context;

        // 加载布局
        LayoutInflater.from(context).inflate(u7cfbu7edfu76f8u5173u7c7b.取资源索引(StringDecoder.decode(""), StringDecoder.decode("")), this, true);

        // 初始化视图组件
        //初始化容器
        layout = findViewById(u7cfbu7edfu76f8u5173u7c7b.取资源索引(StringDecoder.decode(""), StringDecoder.decode("")));
        //初始化图片容器
        imageView = findViewById(u7cfbu7edfu76f8u5173u7c7b.取资源索引(StringDecoder.decode(""), StringDecoder.decode("")));

        //初始化标签
        labelText = findViewById(u7cfbu7edfu76f8u5173u7c7b.取资源索引(StringDecoder.decode(""), StringDecoder.decode("")));

        //初始化角标
        badge = findViewById(u7cfbu7edfu76f8u5173u7c7b.取资源索引(StringDecoder.decode(""), StringDecoder.decode("")));

        // 设置点击事件
        this.setOnClickListener(new CardClickListener(this));
    }
    /**
     * 设置标签字体颜色
     *
     * @param color 颜色值
     */
    public void setLabelColor(int color) {
        labelText.setTextColor(color);
    }

    /**
     * 设置卡片大小
     *
     * @param width  宽度
     * @param height 高度
     */
    public void setContainerSize(int width, int height) {
        // The fill-parent values are placeholders, since both dimensions are overwritten right
        // away in pixels, so setContainerSize(200, 300) makes the container 200 by 300 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        params.width = width;
        params.height = height;
        layout.setLayoutParams(params);
    }

    /**
     * 设置卡片图片
     *
     * @param path 路径
     */
    public void setImage(String path) {
        Bitmap bitmap;
        Drawable drawable;
        // An empty path does nothing and keeps the current image.
        if (path.length() > 0) {
            // The prefix picks the source: matching paths are read from the file system and all
            // others from the app's assets.
            if (path.startsWith(StringDecoder.decode(""))) {
                //若路径以指定前缀开头，则按文件路径读取
                File file = new File(path);
                // A missing file leaves the current image in place.
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(path);
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                // Try-with-resources closes the asset stream, and an IOException, for example from
                // an asset that does not exist, is ignored and keeps the current image.
                try (InputStream in = mainActivity.getContext().getResources().getAssets().open(path)) {
                    //否则从安卓应用的assets目录读取图片
                    drawable = Drawable.createFromStream(in, path);
                    imageView.setImageDrawable(drawable);
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 设置卡片标签的内容
     *
     * @param text 标签内容
     */
    public void setLabelText(String text) {
        // GONE, not INVISIBLE, so an empty label takes no space; the text is set either way.
        if (text.length() > 0) {
            labelText.setVisibility(View.VISIBLE);
        } else {
            labelText.setVisibility(View.GONE);
        }
        labelText.setText(text);
    }

    /**
     * 设置卡片点击事件的监听器
     *
     * @param listener 监听器对象
     * @param code     自定义代码
     */
    public void setmofan(CardListener listener, int code) {
        // Replaces any listener and code stored before.
        this.listener = listener;
        this.code = code;
    }

    //设置角标显示
    public void setBadgeVisible(boolean visible) {
        if (visible) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public void setCardColor(int color) {
        // Colours the whole card view, not the inner container.
        this.setBackgroundColor(color);
    }

    public String getLabelText() {
        return labelText.getText().toString();
    }

    public void setLabelSize(int size) {
        // The int goes to TextView.setTextSize, which reads it as scaled pixels (sp).
        labelText.setTextSize(size);
    }
}
