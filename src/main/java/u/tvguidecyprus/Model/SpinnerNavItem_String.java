/*
 * Wraps a single day string, set in the constructor and returned unchanged by getTitle.
 */
package u.tvguidecyprus.Model;

public class SpinnerNavItem_String {
    private String day;
    public SpinnerNavItem_String(String day) {
        this.day = day;
    }
    public String getTitle() {
        return this.day;
    }
}
