/*
 * Plain data holder for one criterion: a label, an operator and a list of string values, plus ids,
 * presentation type, object type, order and comments. Every field is read and written through a
 * plain getter and setter with no checks.
 */
package mc.bluewave.cmap.models;

import java.util.ArrayList;

/*
"CRITERION":{
        "Label":"An example label",
        "Operator":"=<",
        "Data":[
          "criterion value 1","criterion value 2"
        ]
      }
*/
 
public class Criterion {

	private String Label;
	/**
	 * IDCriterion, IDObject, PresentationType and Order default to 0 when never set, so 0 cannot
	 * be told apart from a missing value.
	 */
	private int IDCriterion;
	private int PresentationType;
    private int IDObject;
    private String ObjectType;
    private String Operator;
    /**
     * Stays null until setData is called; there is no default empty list.
     */
    private ArrayList<String> Data;
    private int  Order;
    private String Comments;
    
	
	public String getComments() {
		return Comments;
	}
	public ArrayList<String> getData() {
		return Data;
	}
	public int getIDCriterion() {
		return IDCriterion;
	}
	public int getIDObject() {
		return IDObject;
	}
	public String getLabel() {
		return Label;
	}
	public String getObjectType() {
		return ObjectType;
	}
	public String getOperator() {
		return Operator;
	}
	public int getOrder() {
		return Order;
	}
	public int getPresentationType() {
		return PresentationType;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	public void setData(ArrayList<String> data) {
		Data = data;
	}
	public void setIDCriterion(int iDCriterion) {
		IDCriterion = iDCriterion;
	}
	public void setIDObject(int iDObject) {
		IDObject = iDObject;
	}
	public void setLabel(String label) {
		Label = label;
	}
	public void setObjectType(String objectType) {
		ObjectType = objectType;
	}
	public void setOperator(String operator) {
		Operator = operator;
	}
	public void setOrder(int order) {
		Order = order;
	}
	public void setPresentationType(int presentationType) {
		PresentationType = presentationType;
	}
	
	
	
}
