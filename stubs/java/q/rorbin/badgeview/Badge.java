// Stand-in for badgeview (q.rorbin.badgeview), written for this project from its callers; not the library's code.
package q.rorbin.badgeview;

/**
 * Settings of a badge; each returns the badge so calls can be chained.
 */
public interface Badge {

    /** Where the badge sits over its target, as android.view.Gravity flags. */
    Badge setBadgeGravity(int gravity);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    /** Distance of the badge from the edges named by its gravity. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** The number shown; 0 shows no badge. */
    Badge setBadgeNumber(int badgeNumber);
}
