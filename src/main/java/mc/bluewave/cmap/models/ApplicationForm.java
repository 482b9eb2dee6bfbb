package mc.bluewave.cmap.models;

/**
{
	
  "APPLICATION_FORM":{
    "CRITERION":{
      "Label":"An example label",
      "Operator":"=<",
      "Data":[
        "criterion value 1","criterion value 2"
      ]
    },
    "STEPS_COUNT":8
  }
} 


 */

public class ApplicationForm {

	/**
	 * Field names match the JSON keys shown above, so renaming them would break mapping from that
	 * payload.
	 */
	private Criterion CRITERION;
	private int STEPS_COUNT;
	
	public Criterion getCRITERION() {
		return CRITERION;
	}
	public int getSTEPS_COUNT() {
		return STEPS_COUNT;
	}
	
	
	public void setCRITERION(Criterion cRITERION) {
		CRITERION = cRITERION;
	}
	public void setSTEPS_COUNT(int sTEPS_COUNT) {
		STEPS_COUNT = sTEPS_COUNT;
	}

	
	
	
}
