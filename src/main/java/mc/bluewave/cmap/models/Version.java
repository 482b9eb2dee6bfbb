/*
 * Wraps a dotted numeric version string and orders versions part by part as integers, treating
 * missing trailing parts as zero. The constructor rejects null and any text that is not digit
 * groups separated by single dots, so compareTo can parse every part.
 */
package mc.bluewave.cmap.models;

public class Version implements Comparable<Version> {
	
    private String version;

    public final String get() {
        return this.version;
    }

    public Version(String version) {
        if(version == null)
            throw new IllegalArgumentException("Version can not be null");
        if(!version.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version format");
        this.version = version;
    }

    /**
     * Example: 1.10 against 1.9 compares 10 with 9 and returns 1. 1.0 against 1 pads the shorter
     * one to 0, so both match and it returns 0. A part beyond int range makes parseInt throw
     * NumberFormatException.
     */
    @Override
	public int compareTo(Version that) {
        if(that == null)
            return 1;
        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for(int i = 0; i < length; i++) {
            int thisPart = i < thisParts.length ?
                Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ?
                Integer.parseInt(thatParts[i]) : 0;
            if(thisPart < thatPart)
                return -1;
            if(thisPart > thatPart)
                return 1;
        }
        return 0;
    }

    /**
     * Equality follows compareTo, so Version("1.0") equals Version("1") even though the stored
     * strings differ.
     */
    @Override
	public boolean equals(Object that) {
        if(this == that)
            return true;
        if(that == null)
            return false;
        if(this.getClass() != that.getClass())
            return false;
        return this.compareTo((Version) that) == 0;
    }
}
