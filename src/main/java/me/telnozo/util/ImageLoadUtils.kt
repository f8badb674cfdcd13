/*
 * Loads the image at url into imageView with Glide, showing the placeholder resource until the
 * image arrives.
 */
package me.telnozo.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoadUtils {
    fun loadImage(context: Context, imageView: ImageView, url: String?, placeholder: Int) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView)
    }
}
