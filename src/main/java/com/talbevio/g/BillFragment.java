/*
 * Shows the store screen: a single-column list of the products BillingManager has loaded, plus a
 * banner ad unless the user holds a premium purchase. Tapping a row either reports that the
 * product was already bought or starts the purchase flow for its product id.
 */
package com.talbevio.g;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbevio.MainActivity;
import com.talbevio.R;

import java.util.ArrayList;

public class BillFragment extends Fragment {
    private static final String TAG = BillFragment.class.getSimpleName();

    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    BillAdapter adapter;

    /**
     * bills is the same list given to the adapter, so position maps directly to the tapped row's
     * item.
     */
    private void onBillClicked(ArrayList bills, View view, int position) {
        Log.d(TAG, "skuDetails.getTitle "+ ((BillItem) bills.get(position)).getTitle());

        String skuId = ((BillItem) bills.get(position)).getSku();

        // Checks ownership at tap time against the purchases BillingManager has recorded, not
        // against the flag stored in the item.
        if(( BillingManager.getInstance().wasPurchased(skuId))) {
            Toast.makeText(this.requireActivity(),
                    this.getResources().getString(R.string.msg_bill_was_purchased), Toast.LENGTH_SHORT).show();
        } else {
            BillingManager.getInstance().launchPurchaseFlow(MainActivity.getInstance(), skuId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.bill_fragment, container, false);

        // If the user has already acquired premium access, hide the ad
        if (BillingManager.hasPremium()) {
            rootView.findViewById(R.id.layout_bill_ads_by_google).setVisibility(View.GONE);
        } else {
            AdView mAdView = rootView.findViewById(R.id.bill_ads_view);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        recyclerView = rootView.findViewById(R.id.recyclerView);

        // A grid with one column lays rows out as a plain vertical list.
        layoutManager = new GridLayoutManager(requireContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // A snapshot built from whatever product details have arrived when the view is created; it
        // is empty if the queries have not returned yet.
        final ArrayList bills = BillingManager.getInstance().getBillItems();
        adapter = new BillAdapter(bills);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.getContext(), recyclerView, (view, position) -> {
            onBillClicked( bills, view, position );
        }));

        return rootView;
    }

}
