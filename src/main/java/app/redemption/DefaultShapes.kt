package app.redemption

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Picasso target of an avatar row: the loaded image goes into imageView and is then shown above
 * the row's name. A failed load leaves the row as it is.
 */
class DefaultShapes(
    private val imageView: ImageView,
    private val holder: AvatarAdapter.AvatarViewHolder
) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        imageView.setImageBitmap(bitmap)
        holder.binding.root.setCompoundDrawablesWithIntrinsicBounds(null, imageView.drawable, null, null)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }
}
