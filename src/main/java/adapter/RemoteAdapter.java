/*
 * Binds RemoteItem entries into the grid of remote types and resolves each item's image by its
 * drawable name when the row is bound. On a tap, the row's current adapter position is written to
 * the shared static AppConfig.selectedPosition before the item is passed to the listener, so the
 * listener can already read the new position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import java.util.ArrayList;

import common.AppConfig;
import model.RemoteItem;

/**
 * The grid of remote types. A tap sets AppConfig.selectedPosition, then calls onRemoteClick.
 */
public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.ViewHolder> {

    public interface OnRemoteClickListener {
        void onRemoteClick(RemoteItem item);
    }

    private final Context context;
    /**
     * Held by reference. Rows reflect changes to this list only after the caller notifies the
     * adapter.
     */
    private final ArrayList<RemoteItem> remotes;
    private final OnRemoteClickListener listener;

    public RemoteAdapter(Context context, ArrayList<RemoteItem> remotes, OnRemoteClickListener listener) {
        this.context = context;
        this.remotes = remotes;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remote, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RemoteItem item = remotes.get(position);
        // getIdentifier looks the image up by name, so imageName must be the name of a drawable in
        // this package, without an extension. When no drawable has that name it returns 0.
        holder.image.setImageResource(context.getResources().getIdentifier(item.getImageName(), "drawable", context.getPackageName()));
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time instead of capturing the bound position, so it
                // stays correct if rows shifted after binding. It is set before the callback, so
                // the listener sees the new value.
                AppConfig.selectedPosition = holder.getAdapterPosition();
                listener.onRemoteClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return remotes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.remote_image);
            name = itemView.findViewById(R.id.remote_name);
        }
    }
}
