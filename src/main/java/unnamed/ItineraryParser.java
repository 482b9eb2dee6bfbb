/*
 * Turns a directions JSON response into an Itinerary holding the route name, total distance and
 * duration, one numbered segment per step and a decoded overview polyline. Only the first route
 * and its first leg are read.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;

import mc.bluewave.cmap.models.CrashReport.Priority;
import mc.bluewave.cmap.models.location.Itinerary;
import mc.bluewave.cmap.models.location.Segment;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItineraryParser {

    public static Itinerary parse(String destination, InputStream is) {

        // Stays null if reading fails before the itinerary is created, e.g. on an empty routes
        // array; a later exception returns the partly filled itinerary.
        Itinerary mItinerary = null;
        try {

            String data = AppUtils.readStream(is);
            JSONObject res = new JSONObject(data);

            JSONArray routes = res.getJSONArray("routes");

            JSONObject route = routes.getJSONObject(0);
            JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
            JSONArray steps = leg.getJSONArray("steps");
            int stepCount = steps.length();

            // Create the itinerary and set its name
            mItinerary = new Itinerary(destination);
            mItinerary.setmName(leg.getString("start_address") + " to " + leg.getString("end_address"));

            // Get overview data
            mItinerary.setmTotalDistance(leg.getJSONObject("distance").getString("text"));
            mItinerary.setmTotalDuration(leg.getJSONObject("duration").getString("text"));

            // With no steps the segment list is never set, so it keeps whatever Itinerary starts
            // with.
            if (stepCount > 0) {

                mItinerary.setSegmentList(new ArrayList<Segment>());

                for (int index = 0; index < stepCount; index++) {

                    final Segment segment = new Segment();
                    final JSONObject step = steps.getJSONObject(index);
                    segment.setDistance(step.getJSONObject("distance").getString("text"));
                    segment.setDuration(step.getJSONObject("duration").getString("text"));
                    // Numbers each instruction from one, e.g. the third of 10 steps starts with
                    // 3/10. and the instruction text stays as HTML.
                    segment.setInstruction((index+1) + "/" + stepCount + ". " + step.getString("html_instructions"));

                    mItinerary.getSegmentList().add(segment);
                }
            }

            // Polyline itineraries
            mItinerary.setmPolyline(MapUtils.decodePolyline(route.getJSONObject("overview_polyline").getString("points")));
        }
        catch (Throwable e) {
            CmapApplication.reportCrash(e, Priority.NORMAL);
            AppUtils.log("[Itinerary Parser]", "Error -->" + e.getMessage());
        }

        return mItinerary;
    }
}
