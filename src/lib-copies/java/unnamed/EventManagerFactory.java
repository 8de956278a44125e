/*
 * Serves four roles depending on the constructor. The Context constructor prepares a floating
 * tooltip: it inflates the tooltip layout, keeps its message view, and builds translucent,
 * wrap-content sub-panel window parameters that take neither focus nor touches. The provider
 * constructor stores seven suppliers that get() later resolves into a g62. The no-argument
 * constructor sets up a flag and four maps, and the last constructor stores six collaborators and
 * derives the seventh value from hd0.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

// Holds seven values whose meaning depends on the constructor used.
public final class EventManagerFactory implements dd0
{
    public final Object first;
    public Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public Object seventh;

    public EventManagerFactory(Context context)
    {
        this.fourth = new WindowManager.LayoutParams();
        this.fifth = new Rect();
        this.sixth = new int[2];
        this.seventh = new int[2];
        this.first = context;
        // Inflated with a null parent, so layout attributes on the layout's root element are not
        // applied; the window parameters below size the view instead.
        this.second = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        // The message view lives inside the inflated root, so second must be set before this
        // lookup.
        this.third = ((TextView) ((View) this.second).findViewById(R.id.message));
        ((WindowManager.LayoutParams) this.fourth).setTitle(EventManagerFactory.class
                .getSimpleName());
        ((WindowManager.LayoutParams) this.fourth).packageName = context.getPackageName();
        ((WindowManager.LayoutParams) this.fourth).type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        ((WindowManager.LayoutParams) this.fourth).width = WindowManager.LayoutParams.WRAP_CONTENT;
        ((WindowManager.LayoutParams) this.fourth).height = WindowManager.LayoutParams.WRAP_CONTENT;
        ((WindowManager.LayoutParams) this.fourth).format = PixelFormat.TRANSLUCENT;
        ((WindowManager.LayoutParams) this.fourth).windowAnimations = R.style.Animation_AppCompat_Tooltip;
        ((WindowManager.LayoutParams) this.fourth).flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    @Override
    public Object get() {
        // Resolves every stored supplier at call time, in field order, and adds fresh v81 and rb1
        // instances, so each call builds a new g62. It expects the fields set by the provider
        // constructor; the other constructors store values of other types here.
        return new g62((Context) ((qf1) this.first).get(), (v51) ((qf1) this.second).get(), (zo1) ((qf1) this.third).get(), (ce2) ((nf1) this.fourth).get(), 
            (Executor) ((qf1) this.fifth).get(), (zo1) ((qf1) this.sixth).get(), new v81(12), new rb1(9),
            (zo1) ((qf1) this.seventh).get());
    }

    public EventManagerFactory(qf1 first, qf1 second, qf1 third, nf1 fourth, qf1 fifth, qf1 sixth, qf1 seventh)
    {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    public EventManagerFactory()
    {
        this.first = new AtomicBoolean();
        this.second = null;
        // Capacity 16 with load factor 1.0 gives a resize threshold of 16 * 1.0 = 16, so each map
        // grows only when a 17th entry is added.
        this.third = new HashMap<>(16, 1.0F);
        this.fourth = new HashMap<>(16, 1.0F);
        this.fifth = new HashMap<>(16, 1.0F);
        this.sixth = new HashMap<>(16, 1.0F);
        this.seventh = null;
    }

    public EventManagerFactory(im0 first, im0 second, im0 third, im0 fourth, c80 fifth, c80 sixth)
    {
        this.seventh = hd0.a(150, new lm0(22, this));
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
