/*
 * Binds a list of purchasable items to rows with a lock icon, title, description and buy button.
 * Each row's view holder caches its child views, so binding only sets values.
 */
package com.talbevio.g;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevio.R;

import java.util.ArrayList;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillViewHolder> {

    private final ArrayList<BillItem> bills;
    /**
     * Index 0 is the locked icon for items not yet bought, and index 1 is the open lock for
     * purchased ones.
     */
    int[] iconResIds = {
            R.drawable.ic_baseline_lock_24, R.drawable.ic_baseline_lock_open_24
    };

    public BillAdapter(ArrayList<BillItem> bills) {
        // Keeps the caller's list itself, so the row count and contents follow later changes to
        // it, though rows redraw only after a notify call.
        this.bills = bills;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_item_row, parent, false);
        return new BillViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(BillViewHolder viewHolder, int position) {
        //Extracts the current bill using its position
        BillItem bill = bills.get(position);

        // A purchased item shows the open lock and a disabled button; the button text is always
        // the price string.
        viewHolder.iconView.setImageResource(iconResIds[bill.isPurchased() ? 1 : 0]);
        viewHolder.nameView.setText(bill.getTitle());
        viewHolder.statusView.setText(bill.getDescription());
        viewHolder.buyButton.setEnabled(!bill.isPurchased());
        viewHolder.buyButton.setText(bill.getPrice());
    }

    protected class BillViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final TextView statusView;
        private final Button buyButton;

        private BillViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            // Looked up once per inflated row and reused each time the holder is rebound.
            iconView = itemLayoutView.findViewById(R.id.imageViewIcon);
            nameView = itemLayoutView.findViewById(R.id.textViewName);
            statusView = itemLayoutView.findViewById(R.id.textViewStatus);
            buyButton = itemLayoutView.findViewById(R.id.buttonBuyMobile);
        }
    }
}
