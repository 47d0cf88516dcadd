/*
 * Fills a list view from place beans, one row per place showing its name and distance, and opens
 * PlaceDetailsActivity when a row is tapped. The row count and items come from the listPlaces
 * field, not from the ArrayAdapter's own storage, so the filter can swap in a new list simply by
 * reassigning that field. The filter matches names against a typed prefix over the full
 * NearmeActivity.list and publishes either the matches or that full list.
 */
package com.nearme.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nearme.activities.NearmeActivity;
import com.nearme.activities.PlaceDetailsActivity;
import com.nearme.activities.R;
import com.nearme.beans.PlaceDetailsbean;

import java.util.ArrayList;

public class PlaceAdapter extends ArrayAdapter<PlaceDetailsbean>implements
        Filterable
{
    
    /**
     * The list currently shown: it starts as the constructor's list and is replaced by the filter,
     * and every position index refers to this field.
     */
    ArrayList<PlaceDetailsbean> listPlaces;
    
    Activity                    activity;
    
    public PlaceAdapter(Activity mactivity,
            ArrayList<PlaceDetailsbean> places, int viewResourceId)
    {
        super(mactivity, viewResourceId, places);
        this.listPlaces = places;
        this.activity = mactivity;
    }
    
    @Override
    public int getCount()
    {
        return listPlaces.size();
    }
    
    @Override
    public PlaceDetailsbean getItem(int position)
    {
        return listPlaces.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        final PlaceDetailsbean placeDetailsbean = getItem(position);
        try
        {
            // A fresh row is inflated on every call; convertView is not reused.
            view = activity.getLayoutInflater().inflate(
                    R.layout.dynamical_sub_main_item, parent, false);
            TextView textView_name = (TextView) view.findViewById(R.id.title);
            TextView textView_time = (TextView) view.findViewById(R.id.time);
            TextView textView_distance = (TextView) view
                    .findViewById(R.id.distance);
            String name = placeDetailsbean.getName();
            String distance = placeDetailsbean.getDistance();
            textView_name.setText(name);
            // The distance arrives already formatted with two decimals by PlaceJSONParser, so
            // "1.23" is shown as "1.23 Km".
            textView_distance.setText(distance + " Km");
            textView_name.setTextColor(activity.getResources().getColor(
                    R.color.white));
            textView_distance.setTextColor(activity.getResources().getColor(
                    R.color.white));
            // The position is kept as a string tag and parsed back in the click handler, which
            // reads listPlaces at click time; if the filter has replaced the list since the row
            // was drawn, the same index refers to the new list.
            view.setTag(String.valueOf(position));
            view.setBackgroundColor(activity.getResources().getColor(
                    R.color.maroon));
            view.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        int position = Integer.parseInt(v.getTag().toString());
                        Intent intent = new Intent(activity,
                                PlaceDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("place", listPlaces.get(position));
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            // On failure the exception is printed and the returned view may be only partly set up.
            e.printStackTrace();
        }
        return view;
    }
    
    @Override
    public Filter getFilter()
    {
        Filter filter = new Filter()
        {
            
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                    FilterResults results)
            {
                // A typed prefix replaces the list with its matches, none included. An empty
                // constraint restores the full list and invalidates.
                if ((results != null) && (results.values != null))
                {
                    // Reassigning listPlaces is what changes getCount and getItem;
                    // notifyDataSetChanged then makes the list view redraw its rows.
                    listPlaces = (ArrayList<PlaceDetailsbean>) results.values;
                    notifyDataSetChanged();
                }
                else
                {
                    listPlaces = NearmeActivity.list;
                    notifyDataSetInvalidated();
                }
            }
            
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                // For a null or empty constraint, values stays null, and publishResults takes that
                // as the signal to restore the full list.
                FilterResults filterResults = new FilterResults();
                ArrayList<PlaceDetailsbean> arrayList_temp = new ArrayList<PlaceDetailsbean>();
                if (constraint != null)
                {
                    arrayList_temp.clear();
                    if (constraint.length() == 0)
                    {
                    }
                    else if (constraint.length() != 0)
                    {
                        // Matching is a case-insensitive prefix test on the name, run over the
                        // full list rather than the current one. For example, "ca" matches "Cafe
                        // Blue" and "CAR WASH" but not "Blue Cafe"; a prefix that matches nothing
                        // still gives an empty, non-null list.
                        for (PlaceDetailsbean p : NearmeActivity.list)
                        {
                            if (p.getName().toUpperCase()
                                    .startsWith(constraint.toString().toUpperCase()))
                            {
                                arrayList_temp.add(p);
                            }
                            
                        }
                      
                        filterResults.values = arrayList_temp;
                        filterResults.count = arrayList_temp.size();
                    }
                }
                return filterResults;
            }
        };
        return filter;
    }
    
}
