/*
 * Tracks a page describing the current geolocation selection: "Geolocation::" plus the destination
 * type and, when IDs are selected, "::Id::[...]" listing each one.
 */
package unnamed;

final class GeolocationSelectionTask implements ReadyCallback{
    final AppPreferences app;
    GeolocationSelectionTask(AppPreferences app){
      this.app = app;
    }

    @Override
    public void onReady(){
        // Both are called before the tag is built, and the tag reads the geo command and the
        // category names.
        app.getGeoCommand();
        app.getCategories();

        StringBuilder jointTag = new StringBuilder("Geolocation");
        jointTag.append("::"+LocationUtils.getDestinationType());

         // With no selected IDs, the tag ends after the destination type.
         if(CmapApplication.geoCommand.getSelectedIDs().size()>0){
                jointTag.append("::"+"Id"+"::"+"[");
                boolean i=true;
                for(String val:CmapApplication.geoCommand.getSelectedIDs()){
                    String name=LocationUtils.getCategoryName(val);
                    if(!i) jointTag.append(",");
                    // An empty name means no category matched, so the raw ID stays. For example,
                    // IDs 7 and 9 with only 7 named "Bank" give [Bank,9].
                    if(!name.equals("")) val=name;
                    jointTag.append(val);
                    i=false;
                }
                jointTag.append("]");
         }

        AnalyticsTracker.tracker.trackPage(jointTag.toString());
    }
}
