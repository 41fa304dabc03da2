/*
 * Framework DialogFragment that lists ProductInfo entries by project_ID, hands the picked one to
 * the hosting activity, and lets the user add a new entry by number. The list must be supplied
 * through newInstance or setProducts before the view is created, because onCreateView wraps it in
 * the adapter at that point. Clicks on add, cancel and submit are wired by the generated binder.
 * Submit checks the id, stores it through ProductService, appends it to the adapter and returns to
 * the list. showAddPanel switches between the list panel and the add panel, and showList and
 * showEmpty switch between the list and its empty text.
 */
package com.ixradex.alarm.fragment.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;
import com.ixradex.alarm.adapter.ListBaseAdapter;
import com.ixradex.alarm.controller.ProductService;
import com.ixradex.alarm.model.ProductInfo;
import com.ixradex.alarm.state.DeviceInfo;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.view.MaterialEditText;
import com.ixradex.alarm.view.printview.PrintView;

import java.util.List;

public class SystemListPickDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.text_empty)
    TextView mTextEmpty;
    @Bind(R.id.btn_add)
    PrintView mBtnAdd;
    @Bind(R.id.edit_product_id)
    MaterialEditText mEditPid;
    @Bind(R.id.layout_product_list)
    View mListContainer;
    @Bind(R.id.layout_add_system)
    View mAddContainer;

    /**
     * Read only once, in onCreateView. Changes after the view exists must go through
     * updateProducts.
     */
    private List<ProductInfo> products;
    private ProductAdapter adapter;
    private ProductService productStore;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductInfo product = adapter.getItem(position);
        // The hosting activity must implement OnProductPickListener, or this cast throws
        // ClassCastException.
        ((OnProductPickListener) getActivity()).onProductPicked(product);
        dismiss();
    }

    @OnClick(R.id.btn_add)
    public void add() {
        showAddPanel(true);
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        showAddPanel(false);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        int pid = CommonUtils.getIntText(mEditPid);
        // A zero or negative id, for example 0 or -5, shows the error toast and leaves the add
        // panel open.
        if (pid <= 0) {
            CommonUtils.showToastRes(getActivity(), R.string.tip_product_id_error);
            return;
        }
        // Already-bound ids are refused before saving, so this path never stores or lists a second
        // entry with the same id.
        if (productStore.isProductBound(pid)) {
            CommonUtils.showToastRes(getActivity(), R.string.tip_product_id_exist);
            return;
        }

        ProductInfo product = new ProductInfo("", "", pid);
        productStore.saveProduct(product);

        adapter.addItem(product);
        showAddPanel(false);
        // Needed when the list was empty before, because showEmpty had hidden the list view.
        showList();
    }

    private void showAddPanel(boolean show) {
        mAddContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        mListContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        // Exactly one of the two panels is visible at a time, and the add button shows only
        // together with the list panel.
        mBtnAdd.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter and productStore are created before binding so that onItemClick and submit
        // can use them as soon as views exist.
        adapter = new ProductAdapter(products);
        productStore = ProductService.getInstance(getActivity());
        View view = inflater.inflate(R.layout.dialog_system_picker, container, false);
        ButterKnife.bind(this, view);

        mListView.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
        if (adapter.isEmpty()) {
            showEmpty();
        } else {
            showList();
        }
        // Adding is offered only in the offline network mode (DeviceInfo.isOfflineMode() when the view
        // is created).
        mBtnAdd.setVisibility(DeviceInfo.isOfflineMode() ? View.VISIBLE : View.GONE);

        getDialog().setCanceledOnTouchOutside(false);
        // A window feature must be requested before the window content is set, which is why this
        // runs while the view is being created.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        getDialog().setTitle(R.string.dialog_system_pick_title);

        return view;
    }

    private void showList() {
        mListView.setVisibility(View.VISIBLE);
        mTextEmpty.setVisibility(View.GONE);
    }

    private void showEmpty() {
        mListView.setVisibility(View.GONE);
        mTextEmpty.setVisibility(View.VISIBLE);
    }


    public void setProducts(List<ProductInfo> products) {
        this.products = products;
    }

    public static SystemListPickDialog newInstance(List<ProductInfo> products) {
        SystemListPickDialog dialog = new SystemListPickDialog();
        dialog.setProducts(products);
        return dialog;
    }

    public void updateProducts(List<ProductInfo> products) {
        // Before onCreateView runs there is no adapter and the update is dropped; use setProducts
        // at that stage instead.
        if (adapter == null) return;

        adapter.clear();
        adapter.addAll(products);
        // The list or its empty text is shown to match the new entries, as onCreateView does.
        if (adapter.isEmpty()) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns early when the fragment is already added, so a repeated show call does not add
        // it a second time.
        if (isAdded()) return;
        super.show(manager, tag);
    }

    public interface OnProductPickListener {
        void onProductPicked(ProductInfo product);
    }

    private class ProductAdapter extends ListBaseAdapter<ProductInfo> {
        public ProductAdapter(List<ProductInfo> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // Rows are recycled. A row is inflated only when convertView is null, and its holder
            // is kept in the view's tag for reuse.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_debug, null);
                holder = new ItemHolder();
                // Assumes the root view of item_debug is a TextView.
                holder.label = (TextView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Padding is set on every bind, so both new and recycled rows get 10dp at the top and
            // bottom.
            holder.label.setPadding(0, CommonUtils.dpToPx(10f, parent.getResources()), 0, CommonUtils.dpToPx(10f, parent.getResources()));
            ProductInfo item = getItem(position);
            holder.label.setText(item.project_ID + "");
            return convertView;
        }
    }

    private class ItemHolder {
        public TextView label;
    }
}
