/*
 * Chooses and loads the animation for a fragment operation, caching the outcome so later calls
 * return it without reloading. The resource id comes from the fragment's own enter, exit,
 * pop-enter or pop-exit id, or else from its transition code. The resource is then loaded as a
 * view Animation or as an Animator, depending on its resource type.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dranomex.leader.eventreg.R;

public final class FragmentAnimationLoader extends BaseFragmentLayer {
	public boolean isPop;

	public boolean loaded;
	public AnimationHolder cachedAnimation;

	/**
	 * Once loaded is set, the cached holder is returned, even when it is null.
	 */
	public final AnimationHolder loadAnimation(Context context) {
		if (loaded) {
			return cachedAnimation;
		}
		FragmentOperation op = (FragmentOperation) operation;
		AdapterHost f = op.fragment;
		// State 2 counts as opening; any other state picks the exit side.
		boolean isOpen = op.state == 2;
		boolean isPop = this.isPop;
		CoroutineOwner animInfo = f.animationInfo;
		int transit = animInfo == null ? 0 : animInfo.transition;
		int nextAnim = 0;
		if (isPop) {
			if (isOpen) {
				if (animInfo != null) {
					nextAnim = animInfo.popEnter;
				}
			} else {
				if (animInfo != null) {
					nextAnim = animInfo.popExit;
				}
			}
		} else {
			if (isOpen) {
				if (animInfo != null) {
					nextAnim = animInfo.enter;
				}
			} else {
				if (animInfo != null) {
					nextAnim = animInfo.exit;
				}
			}
		}
		// The ids are read into locals above before this call passes zeros for all four.
		f.setAnimations(0, 0, 0, 0);
		if (f.container != null && f.container.getTag(R.id.visible_removing_fragment_view_tag) != null) {
			f.container.setTag(R.id.visible_removing_fragment_view_tag, null);
		}
		AnimationHolder result = null;
		// no animation is loaded while the container runs a layout transition
		if (f.container == null || f.container.getLayoutTransition() == null) {
			// With no explicit id, the transition code picks a default; for example code 4097
			// while opening gives fragment_open_enter, and 8197 resolves a theme attribute
			// instead. Unknown codes give -1.
			if (nextAnim == 0 && transit != 0) {
				switch (transit) {
					case 4097:
						nextAnim = isOpen ? R.animator.fragment_open_enter : R.animator.fragment_open_exit;
						break;
					case 8194:
						nextAnim = isOpen ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
						break;
					case 8197:
						nextAnim = AttrUtils.resolveResourceId(context, isOpen
								? android.R.attr.activityCloseEnterAnimation
								: android.R.attr.activityCloseExitAnimation);
						break;
					case 4099:
						nextAnim = isOpen ? R.animator.fragment_fade_enter : R.animator.fragment_fade_exit;
						break;
					case 4100:
						nextAnim = AttrUtils.resolveResourceId(context, isOpen
								? android.R.attr.activityOpenEnterAnimation
								: android.R.attr.activityOpenExitAnimation);
						break;
					default:
						nextAnim = -1;
						break;
				}
			}
			if (nextAnim != 0) {
				// Resources of type anim go first through AnimationUtils; a missing resource
				// rethrows, while any other failure falls through to Animator inflation.
				boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(nextAnim));
				boolean successfulAnim = false;
				if (isAnim) {
					try {
						Animation animation = AnimationUtils.loadAnimation(context, nextAnim);
						if (animation != null) {
							result = new AnimationHolder(12, animation);
						}
						successfulAnim = true;
					} catch (Resources.NotFoundException e) {
						throw e;
					} catch (RuntimeException e) {
					}
				}
				if (!successfulAnim) {
					try {
						Animator animator = AnimatorInflater.loadAnimator(context, nextAnim);
						if (animator != null) {
							result = new AnimationHolder(animator);
						}
					} catch (RuntimeException e) {
						// If Animator inflation fails, an anim resource rethrows, and any other
						// type gets one more try as a view Animation.
						if (isAnim) {
							throw e;
						}
						Animation animation = AnimationUtils.loadAnimation(context, nextAnim);
						if (animation != null) {
							result = new AnimationHolder(12, animation);
						}
					}
				}
			}
		}
		// Null is cached as well, so a call that found no animation is not repeated.
		cachedAnimation = result;
		loaded = true;
		return result;
	}

	public FragmentAnimationLoader(Object operation, Object signal) {
        super(operation, signal);
    }
}
