package skin.support.widget;

/**
 * Stand-in for Android-skin-support's interface of views and screens that re-apply the skin.
 */
public interface SkinCompatSupportable {

	void applySkin();
}
