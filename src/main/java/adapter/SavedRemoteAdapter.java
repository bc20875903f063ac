/*
 * Lists SavedRemote entries, each with an image and a name, and passes taps and long presses on to
 * listeners that are set after construction. Both callbacks receive the row's adapter position
 * read at tap time, not the item, so the receiver looks the item up in its own list. Both setters
 * must be called before rows can be tapped, because each handler calls its listener directly.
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

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;
import model.SavedRemote;

/**
 * The list of saved remotes: image and name, with click and long-click listeners.
 */
public class SavedRemoteAdapter extends RecyclerView.Adapter<SavedRemoteAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<SavedRemote> remotes;
    /**
     * Stays null until setOnItemClickListener is called. Both listeners can be replaced at any
     * time, and each tap uses whichever one is current.
     */
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public SavedRemoteAdapter(Context context, ArrayList<SavedRemote> remotes) {
        this.context = context;
        this.remotes = remotes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_saved_remote, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SavedRemote remote = remotes.get(position);
        // Finds the drawable by name, so getImageName must return the name of a drawable in this
        // package. A name with no match gives 0.
        holder.image.setImageResource(context.getResources().getIdentifier(remote.getImageName(), "drawable", context.getPackageName()));
        holder.name.setText(remote.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is taken at click time, so the listener gets the row's
                // current index even if items moved after this holder was bound.
                clickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onItemLongClick(view, holder.getAdapterPosition());
                // Returning true consumes the long press, so the plain click listener does not
                // also fire when the finger lifts.
                return true;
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
            image = itemView.findViewById(R.id.saved_image);
            name = itemView.findViewById(R.id.saved_name);
        }
    }
}
