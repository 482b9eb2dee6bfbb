/*
 * Holds a value string and a code string, both null until assigned.
 */
package mc.bluewave.cmap.models;

public class Tag {
	public String value;
	public String code;
	public Tag(){}
}
