package app.util;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapterBase extends RecyclerView.g_2 {

    @Override
    public void q(RecyclerView.B_2 holder) {
        super.q(holder);
    }

    @Override
    public void r(RecyclerView.B_2 holder) {
        super.r(holder);
    }

    @Override
    public void s(RecyclerView.B_2 holder) {
        super.s(holder);
    }
}
