// Stand-in for the reel library's listener: a_() is called when a WheelView stops turning.
package kankan.wheel.widget;

public interface b {

    void a_();
}
