/*
 * Shows the company names of one remote type in a RecyclerView and turns a tap into a start of
 * FineXD_LetsStartActivity. The rows come from the constructor list, and updateList replaces them
 * and also toggles the static no-data view of FineXD_SelectCompany. The click reads the static
 * selectedId and selectedImageName of FineXD_SelectCompany when the tap happens, not when the row
 * is bound, so that screen must set them before any row can be tapped.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_LetsStartActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_SelectCompany;

import java.util.ArrayList;

/**
 * The company list of one remote type. A tap opens FineXD_LetsStartActivity for that company.
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final because updateList swaps in a new list reference instead of changing this one.
     */
    private ArrayList<String> companies;

    public CompanyAdapter(Context context, ArrayList<String> companies) {
        this.context = context;
        this.companies = companies;
    }

    /**
     * Shows the given rows, and the no-data view when none is left.
     */
    public void updateList(ArrayList<String> list) {
        companies = list;
        notifyDataSetChanged();
        // Reads the static view on FineXD_SelectCompany, so that screen must have assigned
        // noDataView before any filter calls this. An empty list, such as a search that matches no
        // company, shows the view, and any other list hides it.
        FineXD_SelectCompany.noDataView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_company, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String company = companies.get(position);
        holder.name.setText(company);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FineXD_LetsStartActivity.class);
                // The type id and image name are not stored in the adapter; they are read from
                // FineXD_SelectCompany's statics at click time, so a change there after binding
                // still reaches the next screen.
                intent.putExtra("id", FineXD_SelectCompany.selectedId);
                intent.putExtra("imagename", FineXD_SelectCompany.selectedImageName);
                intent.putExtra("name", company);
                // The file name is the displayed name plus ".json", so "LG" gives "LG.json". That
                // matches the asset path <id>/<Company>.json that AppConfig.getRemoteCodes opens.
                intent.putExtra("filename", company + ".json");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.company_name);
        }
    }
}
