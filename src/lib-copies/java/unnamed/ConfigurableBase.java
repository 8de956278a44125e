/*
 * Groups child transitions into one set that forwards value capture, pause, resume, cancel,
 * targets and settings to every child in list order. Each settings call ORs a bit into changeFlags
 * (1 interpolator, 2 propagation, 4 epicenter callback, 8 path motion). addTransition reads those
 * bits to replay the same settings onto children added later, so settings and children may be
 * given in either order. start either starts all children at once or chains them so each child
 * starts the next, depending on playTogether. clone deep-copies the children and points them at
 * the new set.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ConfigurableBase extends Transition2 {
    /**
     * Holds Transition2 children in insertion order; the order decides the chain in sequential
     * mode and which child counts as first in createAnimators.
     */
    public ArrayList transitions = new ArrayList();
    /**
     * True runs children in parallel, false runs them one after another; setOrdering maps 0 and 1
     * onto it.
     */
    public boolean playTogether = true;
    public boolean started = false;
    /**
     * Bit set of settings applied to the set, read by addTransition to replay them; bits are only
     * ever added, never cleared.
     */
    public int changeFlags = 0;
    /**
     * Set to the number of children each time start runs.
     */
    public int childCount;
    /**
     * Kept only so addTransition can pass the same path motion to a child added after
     * setPathMotion.
     */
    private ResultContract storedPathMotion;

    @Override
    public final void captureEndValues(TransitionValues values) {
        View view = values.view;
        // Nothing is captured unless the set itself accepts the view; each child that also accepts
        // it writes into the same values object and is appended to values.targets, recording which
        // children hold data for that view.
        if (isValidTarget(view)) {
            ArrayList list = this.transitions;
            int size = list.size();
            int i = 0;
            while (i < size) {
                Object obj = list.get(i);
                i = i + 1;
                Transition2 trans = (Transition2)obj;
                if (trans.isValidTarget(view)) {
                    trans.captureEndValues(values);
                    values.targets.add(trans);
                }
            }
        }
    }

    @Override
    public final void captureStartValues(TransitionValues values) {
        View view = values.view;
        if (isValidTarget(view)) {
            ArrayList list = this.transitions;
            int size = list.size();
            int i = 0;
            while (i < size) {
                Object obj = list.get(i);
                i = i + 1;
                Transition2 trans = (Transition2)obj;
                if (trans.isValidTarget(view)) {
                    trans.captureStartValues(values);
                    values.targets.add(trans);
                }
            }
        }
    }

    @Override
    public final void captureMetrics(TransitionValues values) {
        // Unlike the start and end capture, metrics go to every child with no target check.
        super.captureMetrics(values);
        int size = this.transitions.size();
        int i = 0;
        while (i < size) {
            Object obj = this.transitions.get(i);
            i = i + 1;
            ((Transition2)obj).captureMetrics(values);
        }
    }

    @Override
    public final Transition2 addListener(TransitionListener oldListener) {
        super.addListener(oldListener);
        return this;
    }

    @Override
    public final void setEpicenterCallback(EpicenterCallback callback) {
        super.setEpicenterCallback(callback);
        // The flag is set before forwarding so later children get the same callback through
        // addTransition.
        this.changeFlags |= 4;
        ArrayList arrayList = this.transitions;
        if (arrayList != null) {
            int i = 0;
            while (i < this.transitions.size()) {
                Object obj = this.transitions.get(i);
                i = i + 1;
                ((Transition2)obj).setEpicenterCallback(callback);
            }
        }
    }

    @Override
    public final void setPropagation(Logger2 propagation) {
        // Stored straight into the field instead of through the superclass setter, then copied to
        // each child.
        this.propagation = propagation;
        this.changeFlags |= 2;
        int size = this.transitions.size();
        int i = 0;
        while (i < size) {
            Object obj = this.transitions.get(i);
            i = i + 1;
            ((Transition2)obj).setPropagation(propagation);
        }
    }

    @Override
    public final void pause(View sceneRoot) {
        super.pause(sceneRoot);
        int size = this.transitions.size();
        int i = 0;
        while (i < size) {
            Object obj = this.transitions.get(i);
            i = i + 1;
            ((Transition2)obj).pause(sceneRoot);
        }
    }

    @Override
    public final void resume(View sceneRoot) {
        super.resume(sceneRoot);
        int size = this.transitions.size();
        int i = 0;
        while (i < size) {
            Object obj = this.transitions.get(i);
            i = i + 1;
            ((Transition2)obj).resume(sceneRoot);
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        int size = this.transitions.size();
        int i = 0;
        while (i < size) {
            Object obj = this.transitions.get(i);
            i = i + 1;
            ((Transition2)obj).cancel();
        }
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot, ViewGroupSceneRoot startValues, ViewGroupSceneRoot endValues, ArrayList startValuesList, ArrayList endValuesList) {
        // The set's own duration is added on top of child durations here, since setDuration does
        // not forward it. Example: set duration 100 and child duration 200 gives the child 300; a
        // child duration of 0 gives 100.
        long startDelay = this.duration;
        int size = this.transitions.size();
        int i = 0;
        while (i < size) {
            Object obj = this.transitions.get(i);
            i = i + 1;
            Transition2 transition = (Transition2)obj;
            // i is already incremented, so i == 1 means the first child: in sequential mode only
            // the first child gets the extra time, in parallel mode every child does.
            if (startDelay > 0 && (this.playTogether || i == 1)) {
                long initDelay = transition.duration;
                if (initDelay > 0) {
                    transition.setDuration(initDelay + startDelay);
                } else {
                    transition.setDuration(startDelay);
                }
            }
            transition.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public final void setDuration(long duration) {
        // Only stored on the set; children see it later through createAnimators.
        this.duration = duration;
    }

    @Override
    public final void setStartDelay(long startDelay) {
        // Delegates so that setting the delay directly and propagateStartDelay share one path.
        propagateStartDelay(startDelay);
    }

    @Override
    public final void removeTarget(View target) {
        int i = 0;
        while (i < this.transitions.size()) {
            int i2 = i;
            i = i + 1;
            Transition2 childTransition = (Transition2)this.transitions.get(i2);
            childTransition.removeTarget(target);
        }
        // Children drop the target before the set does; addTarget below mirrors this order.
        this.targets.remove(target);
    }

    @Override
    public final void addTarget(View target) {
        int i = 0;
        while (i < this.transitions.size()) {
            int i2 = i;
            i = i + 1;
            Transition2 childTransition = (Transition2)this.transitions.get(i2);
            childTransition.addTarget(target);
        }
        this.targets.add(target);
    }

    @Override
    public final void setInterpolator(TimeInterpolator interpolator) {
        propagateInterpolator(interpolator);
    }

    @Override
    public final void setPathMotion(ResultContract pathMotion) {
        changeFlags |= 8;
        storedPathMotion = pathMotion;
        int size = transitions.size();
        int i = 0;
        while (i < size) {
            Object obj = transitions.get(i);
            i = i + 1;
            ((Transition2)obj).setPathMotion(pathMotion);
        }
    }

    @Override
    public final void start() {
        // An empty set still fires start then end at once, so listeners see a full cycle.
        if (transitions.isEmpty()) {
            notifyStart();
            notifyEnd();
            return;
        }
        // One starter owned by this set is registered as a start listener on every child.
        TransitionSetStarter starter = new TransitionSetStarter();
        starter.owner = this;
        ArrayList arrayList = transitions;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object tr = arrayList.get(i);
            i = i + 1;
            ((Transition2) tr).addStartListener(starter);
        }

        childCount = transitions.size();
        // Sequential mode: each child gets a starter bound to the child after it, and only the
        // first is started here. With children A, B, C, A gets a starter for B and B one for C.
        if (!playTogether) {
            int i2 = 1;
            while (i2 < transitions.size()) {
                Transition2 previousTrans = (Transition2) transitions.get(i2 - 1);
                Transition2 currTrans = (Transition2) transitions.get(i2);
                previousTrans.addStartListener(new TransitionSetStarter(currTrans));
                i2 = i2 + 1;
            }
            Transition2 firstTrans = (Transition2) transitions.get(0);
            if (firstTrans != null) {
                firstTrans.start();
            }
            return;
        }
        // Parallel mode: every child is started directly in list order.
        ArrayList children = transitions;
        int childTotal = children.size();
        int index = 0;
        while (index < childTotal) {
            Transition2 childTrans = (Transition2) children.get(index);
            index = index + 1;
            childTrans.start();
        }
    }

    @Override
    public final Transition2 clone() {
        // The superclass clone would share the children list, so a fresh list is built with cloned
        // children whose parent is the new set.
        ConfigurableBase newTransition = (ConfigurableBase)super.clone();
        newTransition.transitions = new ArrayList();
        int size = transitions.size();
        for (int i = 0; i < size; i++) {
            Transition2 child = ((Transition2) transitions.get(i)).clone();
            newTransition.transitions.add(child);
            child.parent = newTransition;
        }
        return newTransition;
    }

    @Override
    public final String toStringWithIndent(String indent) {
        String result = super.toStringWithIndent(indent);
        for (int i = 0; i < transitions.size(); i++) {
            Transition2 child = (Transition2) transitions.get(i);
            // Each nesting level adds two spaces, and each child goes on its own line below the
            // set.
            String childIndent = indent + "  ";
            result = result + "\n" + child.toStringWithIndent(childIndent);
        }
        return result;
    }

    public final void propagateInterpolator(TimeInterpolator interpolator) {
        // Sets bit 1, forwards to each child, then stores the interpolator on the set itself.
        this.changeFlags |= 1;
        ArrayList itr = this.transitions;
        if (itr != null) {
            int size = itr.size();
            int i = 0;
            while (i < size) {
                Object obj = this.transitions.get(i);
                i = i + 1;
                Transition2 trans = (Transition2)obj;
                trans.setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
    }

    public final void propagateStartDelay(long startDelay) {
        this.startDelay = startDelay;
        // A negative delay is stored on the set but not passed to children; addTransition uses the
        // same non-negative rule.
        if (startDelay >= 0 && this.transitions != null) {
            int size = this.transitions.size();
            int i = 0;
            while (i < size) {
                Object obj = this.transitions.get(i);
                i = i + 1;
                ((Transition2)obj).setStartDelay(startDelay);
            }
            return;
        }
    }

    public final void addTransition(Transition2 transition) {
        // The delay is replayed whenever it is non-negative, with no flag check; the other
        // settings are replayed only if their bit is set.
        this.transitions.add(transition);
        transition.parent = this;
        long startDelay = this.startDelay;
        if (startDelay >= 0) {
            transition.setStartDelay(startDelay);
        }
        if ((this.changeFlags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.changeFlags & 2) != 0) {
            transition.setPropagation(this.propagation);
        }
        if ((this.changeFlags & 4) != 0) {
            transition.setEpicenterCallback(this.epicenterCallback);
        }
        if ((changeFlags & 8) != 0) {
            // The path motion stored by setPathMotion is replayed onto a child added later.
            transition.setPathMotion(storedPathMotion);
        }
    }

    public final void setOrdering(int ordering) {
        switch (ordering) {
            case 0:
                this.playTogether = true;
                return;
            case 1:
                this.playTogether = false;
                return;
            default:
                // Any value other than 0 or 1 is rejected with the bad value in the message.
                throw new AndroidRuntimeException(BundleUtils.concat("Invalid parameter for TransitionSet ordering: ", ordering));
        }
    }
}
