/*
 * Shows a list of PDF files as a grid of name cards that a search query can narrow. The adapter
 * keeps the full list in documents and the shown list in filtered. DocumentFilter replaces
 * filtered on each query, and every bind reads from filtered. Each card gets an ItemClickListener
 * that carries this adapter and the bound position, so a tap opens the file at that index of the
 * current filtered list.
 */
package app.documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmemex.pdfreader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter implements Filterable{
    /**
     * The full, unfiltered list, which the filter always searches.
     */
    public ArrayList<File> documents;
    public final OnDocumentClickListener listener;
    /**
     * Starts as the same list object as documents, so with no query both fields refer to one list.
     */
    public List<File> filtered;

    // Implemented by the activity that opens a clicked document.
    public interface OnDocumentClickListener {
    }

    public DocumentAdapter(Context context, ArrayList<File> files, OnDocumentClickListener listener) {
        this.listener = listener;
        this.documents = files;
        this.filtered = files;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_pdf, parent, false);
        return new DocumentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DocumentHolder documentHolder = (DocumentHolder) holder;
        // Reads from filtered, not documents, so positions match the count that getItemCount
        // reports.
        File document = filtered.get(position);
        documentHolder.title.setText(document.getName());

        documentHolder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on every call, and it writes its results into this adapter's
        // filtered list on the UI thread.
        return new DocumentFilter(this);
    }

    public class DocumentHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public DocumentHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
        }

    }

}
