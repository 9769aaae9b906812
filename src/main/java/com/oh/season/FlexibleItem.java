/*
 * Base for list items that narrows the library's adapter-typed callbacks to ItemAdapter. The two
 * overrides cast the FlexibleAdapter they receive and forward it to the abstract overloads, so
 * subclasses implement only those. An adapter that is not an ItemAdapter makes the cast throw a
 * ClassCastException.
 */
package com.oh.season;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * A list item of an {@link ItemAdapter}: the adapter's calls reach the two methods below.
 */
public abstract class FlexibleItem<VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH> {

    public abstract VH createViewHolder(View view, ItemAdapter<?> adapter);

    public abstract void bindViewHolder(ItemAdapter<?> adapter, VH holder, int position, List<Object> payloads);

    @Override
    public VH createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return createViewHolder(view, (ItemAdapter<?>) adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads) {
        bindViewHolder((ItemAdapter<?>) adapter, holder, position, payloads);
    }
}
