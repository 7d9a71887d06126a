/*
 * Binds a list of ClientData to rows showing name, phone, address, email and an amount after the
 * currency symbol. getView inflates the row layout only when no recycled view is given, then finds
 * its five views and fills them from the client at that position; every row id is 0.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.ClientData;
import app.util.AppUtils;

import com.ixlevik.businessmanager.R;

import java.util.ArrayList;

public class ClientListAdapter extends BaseAdapter
{
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference; the caller's later edits show after notifyDataSetChanged.
     */
    private ArrayList<ClientData> clients;

    class ClientViewHolder{
        TextView nameView;
        TextView numberView;
        TextView addressView;
        TextView emailView;
        TextView amountView;
    }

    @Override
    public int getCount() {
        return clients.size();
    }

    @Override
    public Object getItem(int position) {
        return clients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public ClientListAdapter(Context context, ArrayList<ClientData> clients)
    {
        this.clients = clients;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ClientViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.activity_client_list_list_items, parent, false);
            holder = new ClientViewHolder();
            view.setTag(holder);
        }
        else{
            holder = (ClientViewHolder) view.getTag();
        }

        // Views are looked up again on every call, so the holder keeps them only within that call.
        holder.nameView = view.findViewById(R.id.textViewClientName);
        holder.numberView = view.findViewById(R.id.textViewNumber);
        holder.addressView = view.findViewById(R.id.textViewAddress);
        holder.emailView = view.findViewById(R.id.textViewEmailID);
        holder.amountView = view.findViewById(R.id.textViewAmount);
        holder.nameView.setText(clients.get(position).name);
        holder.numberView.setText(clients.get(position).phone);
        holder.addressView.setText(clients.get(position).address);
        holder.emailView.setText(clients.get(position).email);
        // The symbol is read from preferences for each row, falling back to "$" when unset;
        // String.concat throws NullPointerException if amount is null.
        holder.amountView.setText(AppUtils.getStringPref(context, "pref_currency_symbol", "$").concat(clients.get(position).amount));

        return view;
    }
}
