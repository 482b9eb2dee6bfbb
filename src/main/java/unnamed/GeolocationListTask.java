/*
 * Tracks one page whose tag lists the items in brackets after "Geolocation::" and the prefix. For
 * example, prefix "Search" with items a and b gives "Geolocation::Search::[a,b]".
 */
package unnamed;

import java.util.ArrayList;

final class GeolocationListTask implements ReadyCallback{
  final ArrayList items;
  final String prefix;

    GeolocationListTask(String prefix, ArrayList items){
        this.prefix = prefix;
        this.items = items;
    }

    @Override
    public void onReady(){
       StringBuilder jointTag = new StringBuilder("Geolocation");
        jointTag.append("::" + prefix);
        jointTag.append("::"+"[");

        // True only before the first item, so commas go between items and never in front of the
        // first one.
        boolean i=true;
        for(String val:(ArrayList<String>) items){
            if(!i) jointTag.append(",");
            i=false;
            jointTag.append(val);
        }
        jointTag.append("]");

        AnalyticsTracker.tracker.trackPage(jointTag.toString());
    }
}
