/*
 * Binds a list of avatars to RecyclerView rows whose only layout view is a TextView showing the
 * avatar name. Each bind starts an image load for that avatar into a DefaultShapes target, built
 * from a fresh ImageView and the holder. It also sets a DialogActionClickListener on the row that
 * carries the avatar and this adapter.
 */
package app.redemption

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.avatar.AvatarListItemBinding
import com.squareup.picasso.Picasso as ImageLoader
import app.ui.events.DialogActionClickListener
import smrt.media.wink.R
import smrt.media.wink.models.Avatar

class AvatarAdapter(
    val avatars: List<Avatar>,
    val context: Context,
    val activity: FragmentActivity
) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {
    inner class AvatarViewHolder(
        val binding: AvatarListItemBinding
    ) : RecyclerView.ViewHolder(binding.root as TextView)

    override fun getItemCount(): Int = avatars.size

    override fun onBindViewHolder(
        holder: AvatarViewHolder,
        position: Int
    ) {
        val avatar = avatars[position]
        (holder.binding.name as TextView).text = avatar.avatar_name
        // A new ImageView is made on every bind and handed to the target, rather than taken from
        // the row layout.
        val view = ImageView(context)
        val target = DefaultShapes(
            view,
            holder
        )
        // Picasso holds its target weakly: the target is kept in the row's tag, so it lives as long as that row.
        holder.itemView.tag = target

        // avatarimage is appended directly after the fixed media host, with no separator added.
        val url = "https://media.example${avatar.avatarimage}"
        ImageLoader.get()
            .load(url)
            .into(target)
        holder.itemView.setOnClickListener(DialogActionClickListener(4, avatar, this))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AvatarViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.avatar_list_item, parent, false)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }

        // The layout's root must itself be a TextView, because it is passed as both the binding
        // root and the name view.
        val textView = rootView as TextView
        val binding = AvatarListItemBinding(textView, textView)
        return AvatarViewHolder(binding)
    }
}
