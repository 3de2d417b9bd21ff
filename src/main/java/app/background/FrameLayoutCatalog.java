/*
 * Builds two fixed catalogs of frame layouts in memory. Each layout is a PointsResource with a
 * name and an ordered series of TouchPoint slots, and each slot carries an android.graphics.Point
 * plus the floats originX and originY. buildFreeFrames fills freeLayouts and buildRectFrames fills
 * rectLayouts, with 51 layouts each, grouped by slot count from one to nine. Both methods drive
 * the same two helpers as a chain: createFrame stores the finished layout in a list and returns a
 * new empty one under the next name, and createPoint stores a filled slot and returns a blank one.
 * A layout therefore reaches its list only when the next one starts, so each method adds its last
 * layout by hand. Neither method clears its list, so every further call appends another full set.
 */
package app.background;

import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the two public lists. Their field initializers create them empty, and nothing
 * else runs at construction, so both stay empty until the matching build method is called. Callers
 * read the lists directly and get the same list objects the build methods append to, so a caller
 * that adds or removes entries changes what every later reader of this instance sees.
 */
public class FrameLayoutCatalog
{

    /**
     * Within this class, only buildFreeFrames fills this list, using names of the form free plus a
     * count word plus a variant number, such as freetwo1 or freenine6. Layouts sit in build order.
     * The three one-slot layouts take list indexes 0 to 2, and a group with n slots, for n from
     * two to nine, starts at index 3 + 6*(n-2) and runs five further. For example, freefour1 is at
     * 3 + 6*2 = 15 and freenine6 is at 3 + 6*7 + 5 = 50.
     */
    public List<PointsResource> freeLayouts = new ArrayList<PointsResource>();
    /**
     * buildRectFrames fills this list with 51 layouts in the same order, under names such as
     * freetwoframe_rect_1. Index i here and index i in freeLayouts therefore hold layouts with the
     * same slot count. For example, freesixframe_rect_3 and freesix3 both sit at 3 + 6*4 + 2 = 29.
     */
    public List<PointsResource> rectLayouts = new ArrayList<PointsResource>();

    /**
     * Java gives COMPOSE_11 ordinal 0 and COMPOSE_43 ordinal 1. Reordering the constants or
     * inserting new ones changes ordinal() and the natural ordering that compareTo, EnumSet and
     * EnumMap rely on.
     */
    public enum ComposeRatio {
        COMPOSE_11, //1:1 正方形相框
        COMPOSE_43 //4:3 长方形
    }

    /* 生成自由拼版所需的frame布局 */
    public final void buildFreeFrames() {
        // The body is straight-line code with no loops or branches. It appends 51 layouts to
        // freeLayouts in a fixed order and returns nothing. It never clears freeLayouts first, so
        // a second call on the same instance leaves 102 entries, with every name appearing twice.
        // The method is final, so a subclass cannot replace this table.
        Log.d("FrameLayoutInfoFree", "222");
        PointsResource layoutComposition = new PointsResource();
        TouchPoint touchPoint = new TouchPoint();
        Log.d("FrameLayoutInfoFree", "333" + layoutComposition + "_" + touchPoint);
        {
            // The first layout is named directly with setName instead of through createFrame,
            // because createFrame would first add its resource argument to freeLayouts and no
            // layout is finished yet. From here on, layoutComposition always refers to the layout
            // still being filled, which is not yet in the list.
            layoutComposition = new PointsResource();
            layoutComposition.setName("freeone1");
            touchPoint = new TouchPoint();
            // Every one-slot layout puts its only slot at (153,153). The three variants freeone1
            // to freeone3 differ only in originX, which is 0, -0.3 and 0.3, while originY stays
            // 1.5 in all three.
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.5f;
            // Single-slot layouts call addPoint directly rather than createPoint, because no
            // following slot needs the blank TouchPoint that createPoint would return.
            layoutComposition.addPoint(touchPoint);

            // The call does two jobs in order: it appends the finished freeone1 to freeLayouts at
            // index 0, then returns a new empty layout named freeone2. The assignment is required.
            // Without it, layoutComposition would still point at freeone1, the next addPoint would
            // land in a layout already stored in the list, and freeone2 would never exist.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeone2");
            // A new TouchPoint is built after every createFrame call. The field writes that follow
            // then go to a separate object and never reach the TouchPoint already handed to
            // addPoint for freeone1.
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 1.5f;
            layoutComposition.addPoint(touchPoint);

            // Appends freeone2 at index 1 and starts freeone3, which becomes index 2 once the next
            // createFrame call stores it.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeone3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0.3f;
            touchPoint.originY = 1.5f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the two-slot group. This call stores freeone3, and freetwo1 becomes index 3.
            // The six two-slot layouts occupy indexes 3 to 8.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freetwo1");
            touchPoint = new TouchPoint();
            // freetwo1 places both slots on the line x=153, at y=100 and y=230. The slot at y=100
            // has originY 1.5 and the slot at y=230 has 0.8, so the two slots do not share origin
            // values.
            touchPoint.point = new Point(153, 100);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 1.5f;
            // createPoint adds the filled slot to freetwo1 and returns a fresh TouchPoint, which
            // replaces touchPoint. The next three assignments write to that fresh object, so the
            // stored slot keeps (153,100), -0.1 and 1.5. Slot order inside a layout is the order
            // of these calls, which makes this slot the layout's first.
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 230);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.8f;
            // The last slot of every layout goes in through addPoint instead of createPoint.
            // createPoint would return one more blank TouchPoint that nothing fills, and the next
            // block creates its own TouchPoint with new after createFrame.
            layoutComposition.addPoint(touchPoint);

            // Stores freetwo1 and starts freetwo2 at index 4. Its slots at (206,106) and (100,200)
            // sit on opposite sides of (153,153), and both have originY 1.1.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freetwo2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(206, 106);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 1.1f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(100, 200);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 1.1f;
            layoutComposition.addPoint(touchPoint);

            // freetwo3, at index 5, places its slots on the diagonal at (106,106) and (206,206),
            // 100 apart on each axis. Their originX values are -0.1 and 0.1, and both have originY
            // 1.1.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freetwo3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(106, 106);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 1.1f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(206, 206);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 1.1f;
            layoutComposition.addPoint(touchPoint);

            // freetwo4, at index 6, pairs a slot at (115,180) with originY 1.3 and a slot at
            // (230,80) with originY 0.8. Their originX values, 0.2 and -0.3, have opposite signs.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freetwo4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(115, 180);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 1.3f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 80);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freetwo5, at index 7, pairs a slot at (153,198) with originY 1.2 and a slot at
            // (183,61) with originY 0.55.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freetwo5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 198);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(183, 61);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 0.55f;
            layoutComposition.addPoint(touchPoint);

            // freetwo6, at index 8, closes the two-slot group with a pair on y=153 at x=85 and
            // x=220. Their originX values, 0.2 and -0.2, are equal and opposite, and both have
            // originY 0.8.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freetwo6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(85, 153);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(220, 153);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Stores freetwo6 and starts the three-slot group at index 9. freethree1 puts one slot
            // at (153,204) with originY 1.2 and two slots on y=70 at x=96 and x=210. The pair is
            // symmetric about x=153, since 153 - 96 = 57 = 210 - 153, and takes originX -0.2 and
            // 0.2.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freethree1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 204);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(96, 70);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(210, 70);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freethree2, at index 10, pairs one slot at (96,153) with originY 1.2 with two slots
            // on x=230 at y=75 and y=231. Both of those have originX -0.2 and originY 0.8.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freethree2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(96, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 75);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 231);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freethree3, at index 11, steps along the diagonal at (70,70), (153,153) and
            // (230,235), with originY 0.8 throughout. Only the middle slot has a non-zero originX,
            // 0.2.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freethree3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(70, 70);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 235);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freethree4, at index 12, scatters three slots at (85,85), (140,221) and (230,100),
            // all with originY 0.9. Their originX values are 0.2, -0.2 and -0.1.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freethree4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(85, 85);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(140, 221);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 100);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.9f;
            layoutComposition.addPoint(touchPoint);

            // freethree5, at index 13, is freethree1 with the y values swapped: the single slot
            // moves from y=204 to y=100 and the pair from y=70 to y=230. It keeps x at 153, 96 and
            // 210 and uses the same origin values in the same order.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freethree5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 100);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(96, 230);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(210, 230);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freethree6, at index 14, swaps the x values 70 and 230 of freethree3's end slots and
            // keeps each y, so the diagonal runs through (230,70), (153,153) and (70,235). Its
            // origins match freethree3 slot for slot.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freethree6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(230, 70);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 235);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the four-slot group at index 15. freefour1 sets two slots on x=138 at y=60
            // and y=240 and two on y=158 at x=90 and x=210. Every slot has originY 0.8, and only
            // the pair on y=158 has a non-zero originX, -0.2 and 0.2.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefour1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(138, 60);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(138, 240);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(90, 158);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(210, 158);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freefour2, at index 16, uses two slots with originY 1.0 at (90,216) and (210,95) and
            // two slots with originY 0.7 at the diagonal positions (71,71) and (235,235).
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefour2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(90, 216);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(210, 95);
            touchPoint.originX = -0.15f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(71, 71);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.7f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(235, 235);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.7f;
            layoutComposition.addPoint(touchPoint);

            // freefour3, at index 17, pairs one slot at (96,153) with originY 1.2 with three slots
            // at x=234, 225 and 234 for y=60, 153 and 246. Those three all have originY 0.6.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefour3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(96, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 60);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 153);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 246);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freefour4, at index 18, puts one slot at (153,100) with originY 1.2 and a row of
            // three on y=247 at x=70, 153 and 236. The row is spaced 83 apart (153 - 70 = 236 -
            // 153 = 83), and all three have originY 0.6.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefour4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 100);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 247);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 247);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 247);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freefour5, at index 19, mirrors freefour3's positions across x=153 by mapping each x
            // to 306 - x: 96 becomes 210, 234 becomes 72 and 225 becomes 81. The originX values
            // are copied rather than negated, so 0.15, -0.2 and 0.1 appear in the same order.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefour5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(210, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(72, 60);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(81, 153);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(72, 246);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freefour6, at index 20, moves freefour4's row of three to y=60, keeping x at 70, 153
            // and 236 and the same originX values. The single slot sits at (153,200) with originY
            // 1.3 instead of 1.2.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefour6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 200);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.3f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 60);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 60);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 60);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the five-slot group at index 21. freefive1 has three slots at (76,76),
            // (153,60) and (230,76) with originY 0.6, and a pair on y=214 at x=92 and x=214 with
            // originY 0.8. Both sets are symmetric about x=153, since 306 - 76 = 230 and 306 - 92
            // = 214.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefive1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(76, 76);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 60);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 76);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 214);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 214);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freefive2, at index 22, places four slots at (75,51), (225,51), (75,255) and
            // (225,255) with originY 0.6, and a fifth at (153,153) with originY 0.8. Every slot
            // has originX 0.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefive2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(75, 51);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 51);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(75, 255);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 255);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freefive3, at index 23, scatters five slots from (60,143) through (143,50),
            // (246,123) and (103,246) to (230,240). Every slot has originY 0.8, and the originX
            // values range from -0.1 to 0.12.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefive3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(60, 143);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(143, 50);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(246, 123);
            touchPoint.originX = 0.12f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(103, 246);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 240);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freefive4, at index 24, has two slots on x=92 at y=76 and y=214 with originY 0.8,
            // and three slots at (230,61), (214,138) and (230,230) with originY 0.6.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefive4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(92, 76);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 214);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 61);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 138);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 230);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freefive5, at index 25, maps each y of freefive1 to 306 - y: (76,76) becomes
            // (76,230), (153,60) becomes (153,246), and the pair on y=214 moves to y=92. The
            // origins do not all carry over. That pair gets originX -0.1 and -0.2, where freefive1
            // has 0 and 0.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefive5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(76, 230);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 246);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 230);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 92);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 92);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freefive6, at index 26, mirrors freefive4's positions across x=153 with 306 - x: 92
            // becomes 214, 230 becomes 76 and 214 becomes 92. The origin values stay in the same
            // order.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freefive6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(214, 76);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 214);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 61);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 138);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 230);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the six-slot group at index 27. freesix1 gives originY 0.9 to the slots at
            // (102,75) and (204,225). It gives 0.5 to two pairs: one on x=225 at y=45 and y=125,
            // and one on x=75 at y=185 and y=250.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freesix1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(102, 75);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 45);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 125);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(75, 185);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(75, 250);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(204, 225);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.9f;
            layoutComposition.addPoint(touchPoint);

            // freesix2, at index 28, has one slot at (200,183) with originY 1.2 and five slots
            // with originY 0.6 along x=45 and y=46. They are added as (45,138) and (45,230), then
            // (45,46) where those lines meet, then (145,46) and (245,46). Slot order follows this
            // sequence, not position.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freesix2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(200, 183);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(45, 138);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(45, 230);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(45, 46);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(145, 46);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 46);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freesix3, at index 29, is a grid with columns x=92 and x=214 and rows y=61, 153 and
            // 245, spaced 92 apart. Slots are added row by row, smaller x first, and all have
            // originY 0.6.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freesix3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(92, 61);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 61);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 153);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 245);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 245);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freesix4, at index 30, puts two slots with originY 1.0 on x=199 at y=76 and y=230,
            // and four slots with originY 0.5 on x=70 at y=46, 110, 180 and 245.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freesix4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(199, 76);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 230);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 46);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 110);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 180);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 245);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.5f;
            layoutComposition.addPoint(touchPoint);

            // freesix5, at index 31, is a grid with columns x=75 and x=225 and rows y=75, 150 and
            // 225, all with originY 0.8. Unlike freesix3, it is filled column by column, so its
            // fourth slot is (225,75), not (75,150).
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freesix5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(75, 75);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(75, 150);
            touchPoint.originX = -0.15f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(75, 225);
            touchPoint.originX = 0.12f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 75);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 150);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 225);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freesix6, at index 32, mirrors freesix4's positions with 306 - x, turning 199 into
            // 107 and 70 into 236. The y values and the originY values 1.0 and 0.5 carry over, but
            // both originY 1.0 slots take originX -0.05.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freesix6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(107, 76);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(107, 230);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 46);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 110);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 180);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 245);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.5f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the seven-slot group at index 33. freeseven1 lays out rows of two, three and
            // two: y=46 at x=92 and 214, y=138 at x=61, 153 and 245, and y=240 at x=92 and 200.
            // Every slot has originY 0.6.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeseven1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(92, 46);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 46);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(61, 138);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 138);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 138);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 240);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(200, 240);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freeseven2, at index 34, pairs a slot at (153,153) with originY 0.9 with two rows of
            // three on y=50 and y=250. Each row uses x=60, 153 and 240, with originY 0.6.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeseven2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 50);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 50);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 50);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 250);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 250);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 250);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freeseven3, at index 35, keeps a slot at (153,153) with originY 1.2 and adds slots
            // on y=153 at x=50 and x=250 with originY 0.4. It also adds four slots at x=65 or 240
            // and y=55 or 245 with originY 0.6.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeseven3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(50, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(250, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(65, 55);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 55);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(65, 245);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 245);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freeseven4, at index 36, sets every originX to 0. Three slots with originY 0.8 sit
            // at x=95, 80 and 95 for y=61, 153 and 230. Four slots with originY 0.6 alternate
            // between x=230 and x=199 at y=46, 107, 168 and 240.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeseven4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(95, 61);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(80, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(95, 230);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 46);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 107);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 168);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 240);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freeseven5, at index 37, has a column of four on x=70 at y=61, 122, 183 and 244,
            // exactly 61 apart, with originY 0.5 and originX alternating -0.2 and 0.2. It also has
            // a column of three on x=199 at y=61, 153 and 244 with originY 0.7.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeseven5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(70, 61);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 122);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 183);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 244);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 61);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.7f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.7f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 244);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.7f;
            layoutComposition.addPoint(touchPoint);

            // freeseven6, at index 38, places one slot at (100,90) with originY 1.1, a pair on
            // x=230 at y=45 and y=130, and a row of four on y=224 at x=50, 120, 180 and 240.
            // Across that row originX rises by 0.2 per slot, from -0.3 through -0.1 and 0.1 to
            // 0.3.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeseven6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(100, 90);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.1f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 45);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 130);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(50, 224);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(120, 224);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(180, 224);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 224);
            touchPoint.originX = 0.3f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the eight-slot group at index 39. freeeight1 puts four slots with originY 0.8
            // at x=92 or 214 and y=61 or 235. It adds a row of four with originY 0.4 on y=153 at
            // x=61, 122, 183 and 245.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeeight1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(92, 61);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 61);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 235);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 235);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(61, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(122, 153);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(183, 153);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            layoutComposition.addPoint(touchPoint);

            // freeeight2, at index 40, has one slot at (107,76) with originY 1.0 and a pair on
            // x=245 at y=47 and y=110 with originX 0.2 and -0.2. It adds a row of three on y=183
            // at x=61, 153 and 245, then a pair on y=260 at x=76 and x=230.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeeight2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(107, 76);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 47);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 110);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(61, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 260);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 260);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freeeight3, at index 41, gives all eight slots originX 0 and originY 0.6, so only
            // position tells them apart. Rows sit at y=46, 107, 199 and 260. They use x=107/230,
            // then 76/199, then 107/230, and the last row uses 76 and 230.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeeight3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(107, 46);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 46);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 107);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 107);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(107, 199);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 199);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 260);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 260);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freeeight4, at index 42, uses columns x=60 and x=240 at y=75, 150 and 225 with
            // originX 0.1, -0.15, 0.12, -0.1, 0.1 and 0.1, the same sequence as freesix5. It then
            // adds two slots on x=153 at y=100 and y=200. All eight have originY 0.8.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeeight4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(60, 75);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 150);
            touchPoint.originX = -0.15f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 225);
            touchPoint.originX = 0.12f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 75);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 150);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 225);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 100);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 200);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freeeight5, at index 43, keeps a slot at (153,153) with originY 0.9 and adds a row
            // of four on y=50 at x=50, 120, 180 and 250, whose originY runs 0.4, 0.5, 0.5, 0.4. It
            // ends with a row of three on y=250 that matches freeseven2's y=250 row in position
            // and origin.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeeight5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(50, 50);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(120, 50);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(180, 50);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(250, 50);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 250);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 250);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 250);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freeeight6, at index 44, reuses freeeight2's y=183 row and y=260 pair with the same
            // origins, but adds the pair before the row, the reverse of freeeight2. Its single
            // slot sits at (200,76) with originY 1.0. Its other pair sits on x=70 at y=47 and
            // y=110 with originY 0.6, where freeeight2's pair has 0.4.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freeeight6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(200, 76);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 47);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 110);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 260);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 260);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(61, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the nine-slot group at index 45. freenine1 holds a slot at (153,153) with
            // originY 0.9, slots on y=153 at x=55 and x=245 with originY 0.5, and two rows of
            // three on y=46 and y=245. Each of those rows uses x=60, 153 and 245, with originY
            // 0.6.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freenine1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(55, 153);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 153);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 46);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 46);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 46);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 245);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 245);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 245);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freenine2, at index 46, sets every originX to 0. It has a slot at (153,153) with
            // originY 1.1 and eight slots with originY 0.5. Four have y from 35 to 40, added from
            // x=45 up to x=250. The other four have y from 250 to 264, added from x=250 down to
            // x=52.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freenine2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.1f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(45, 40);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(110, 35);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(178, 40);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(250, 35);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(250, 250);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(183, 264);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(120, 262);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(52, 260);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            layoutComposition.addPoint(touchPoint);

            // freenine3, at index 47, has two slots on x=72 at y=62 and y=160 with originY 0.8. It
            // adds a two-by-two block at x=168 or 260 and y=55 or 140, and a row of three on y=235
            // at x=61, 153 and 245, whose originX runs -0.2, 0, 0.2.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freenine3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(72, 62);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(72, 160);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(168, 55);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(260, 55);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(168, 140);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(260, 140);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(61, 235);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 235);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 235);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freenine4, at index 48, has one slot at (80,90) with originY 1.0 and a two-by-two
            // block at x=183 or 255 and y=45 or 130 with originY 0.5. On y=224 it repeats
            // freeseven6's row of four, with the same positions and origins.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freenine4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(80, 90);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(183, 45);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(255, 45);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(183, 130);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(255, 130);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(50, 224);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(120, 224);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(180, 224);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 224);
            touchPoint.originX = 0.3f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freenine5, at index 49, gives every slot originX 0. One slot at (115,91) has originY
            // 1.0. The other eight have 0.5: two on x=234 at y=61 and y=122, then two rows of
            // three on y=183 and y=244 at x=71, 153 and 234.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freenine5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(115, 91);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 61);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 122);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(71, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(71, 244);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 244);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 244);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            layoutComposition.addPoint(touchPoint);

            // freenine6, at index 50, is the last free layout. It has one slot at (226,216) with
            // originY 1.0 and a two-by-two block at x=51 or 123 and y=176 or 261, added starting
            // from (123,261). It ends with a row on y=82 using x=50, 120, 180 and 240 and originX
            // -0.3 to 0.3, the same x and origins as freenine4's y=224 row.
            layoutComposition = createFrame(freeLayouts, layoutComposition, "freenine6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(226, 216);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(123, 261);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(51, 261);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(123, 176);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(51, 176);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(50, 82);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(120, 82);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(180, 82);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 82);
            touchPoint.originX = 0.3f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);
            // createFrame stores each layout only when the next one begins, and nothing follows
            // freenine6. This explicit add is what puts it into freeLayouts at index 50. Without
            // it the list would end at freenine5 with 50 entries.
            freeLayouts.add(layoutComposition);
        }
    }

    /* 生成矩形的frame布局*/
    public final void buildRectFrames() {
        ArrayList<TouchPoint> points = new ArrayList<TouchPoint>();
        // buildRectFrames follows the same chain as buildFreeFrames but passes rectLayouts to
        // createFrame and uses the frame_rect names. It also appends without clearing, so a second
        // call leaves 102 entries. This first resource is named directly rather than through
        // createFrame, because createFrame would add its argument to rectLayouts and no layout is
        // finished yet.
        PointsResource layoutComposition = new PointsResource();
        // Declared without a value. Each block assigns a new TouchPoint before its first field
        // write, which satisfies Java's definite-assignment rule.
        TouchPoint touchPoint;
        {
            // Names in this set are the keys stored with each layout. They are set only through
            // setName or createFrame and follow the "…frame_rect_n" pattern of their slot count.
            layoutComposition.setName("freeoneframe_rect_1");
            touchPoint = new TouchPoint();
            // freeoneframe_rect_1 to freeoneframe_rect_3 repeat freeone1 to freeone3: one slot at
            // (153,153) with originY 1.5 and originX 0, -0.3 and 0.3 in turn.
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.5f;
            layoutComposition.addPoint(touchPoint);

            // Stores freeoneframe_rect_1 in rectLayouts at index 0 and starts freeoneframe_rect_2.
            // This method passes rectLayouts to every createFrame call, so none of its layouts
            // reach freeLayouts.
            layoutComposition = createFrame(rectLayouts, layoutComposition, "freeoneframe_rect_2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 1.5f;
            layoutComposition.addPoint(touchPoint);

            // Stores freeoneframe_rect_2 at index 1 and starts freeoneframe_rect_3, which the next
            // createFrame call stores at index 2.
            layoutComposition = createFrame(rectLayouts, layoutComposition, "freeoneframe_rect_3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0.3f;
            touchPoint.originY = 1.5f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the two-slot group at index 3 of rectLayouts. Every layout in this group
            // copies the positions and origins of the free layout with the same number, so
            // freetwoframe_rect_1 matches freetwo1, with slots at (153,100) and (153,230).
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freetwoframe_rect_1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 100);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 1.5f;
            // As in buildFreeFrames, createPoint stores this first slot in freetwoframe_rect_1 and
            // returns a blank TouchPoint for the second slot, so the writes below do not touch the
            // stored one.
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 230);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freetwoframe_rect_2, at index 4, matches freetwo2: slots at (206,106) and (100,200),
            // both with originY 1.1.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freetwoframe_rect_2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(206, 106);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 1.1f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(100, 200);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 1.1f;
            layoutComposition.addPoint(touchPoint);

            // freetwoframe_rect_3, at index 5, matches freetwo3, with slots on the diagonal at
            // (106,106) and (206,206) and originX -0.1 and 0.1.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freetwoframe_rect_3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(106, 106);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 1.1f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(206, 206);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 1.1f;
            layoutComposition.addPoint(touchPoint);

            // freetwoframe_rect_4, at index 6, matches freetwo4, pairing (115,180) with originY
            // 1.3 and (230,80) with originY 0.8.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freetwoframe_rect_4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(115, 180);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 1.3f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 80);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freetwoframe_rect_5, at index 7, matches freetwo5, with slots at (153,198) and
            // (183,61).
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freetwoframe_rect_5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 198);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(183, 61);
            touchPoint.originX = -0.3f;
            // The literal .55 is the same float value as the 0.55 used in freetwo5. Java allows a
            // float literal to start with the decimal point.
            touchPoint.originY = .55f;
            layoutComposition.addPoint(touchPoint);

            // freetwoframe_rect_6, at index 8, matches freetwo6: a pair on y=153 at x=85 and x=220
            // with originX 0.2 and -0.2.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freetwoframe_rect_6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(85, 153);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(220, 153);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the three-slot group at index 9, storing freetwoframe_rect_6 first.
            // freethreeframe_rect_1 matches freethree1: one slot at (153,204) and a pair on y=70
            // at x=96 and x=210.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freethreeframe_rect_1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 204);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(96, 70);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(210, 70);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freethreeframe_rect_2, at index 10, matches freethree2: (96,153) with originY 1.2
            // and two slots on x=230 with originY 0.8.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freethreeframe_rect_2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(96, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 75);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 231);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freethreeframe_rect_3, at index 11, matches freethree3, with the diagonal (70,70),
            // (153,153), (230,235) and originY 0.8 throughout.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freethreeframe_rect_3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(70, 70);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 235);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freethreeframe_rect_4, at index 12, matches freethree4: slots at (85,85), (140,221)
            // and (230,100), all with originY 0.9.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freethreeframe_rect_4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(85, 85);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(140, 221);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.9f;

            // The blank line above does not split the layout. This createPoint call still stores
            // (140,221) as the second slot of freethreeframe_rect_4.
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 100);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.9f;
            layoutComposition.addPoint(touchPoint);

            // freethreeframe_rect_5, at index 13, matches freethree5, with the single slot at
            // y=100 and the pair at y=230.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freethreeframe_rect_5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 100);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(96, 230);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(210, 230);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freethreeframe_rect_6, at index 14, matches freethree6, with the diagonal running
            // from (230,70) to (70,235).
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freethreeframe_rect_6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(230, 70);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 235);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the four-slot group at index 15. freefourframe_rect_1 matches freefour1: two
            // slots on x=138 and two on y=158, all with originY 0.8.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefourframe_rect_1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(138, 60);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(138, 240);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(90, 158);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(210, 158);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freefourframe_rect_2, at index 16, matches freefour2: originY 1.0 at (90,216) and
            // (210,95), and originY 0.7 at (71,71) and (235,235).
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefourframe_rect_2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(90, 216);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 1.0f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(210, 95);
            touchPoint.originX = -0.15f;
            touchPoint.originY = 1.0f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(71, 71);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.7f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(235, 235);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.7f;
            layoutComposition.addPoint(touchPoint);

            // freefourframe_rect_3, at index 17, matches freefour3: (96,153) with originY 1.2 and
            // three slots with originY 0.6 at x=234, 225 and 234.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefourframe_rect_3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(96, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 60);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 153);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 246);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freefourframe_rect_4, at index 18, matches freefour4: (153,100) and a row of three
            // on y=247, spaced 83 apart.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefourframe_rect_4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 100);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 247);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 247);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 247);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freefourframe_rect_5, at index 19, matches freefour5, whose positions are
            // freefour3's mapped with 306 - x, such as 96 to 210.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefourframe_rect_5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(210, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(72, 60);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(81, 153);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(72, 246);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freefourframe_rect_6, at index 20, matches freefour6: (153,200) with originY 1.3 and
            // a row of three on y=60.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefourframe_rect_6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 200);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.3f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 60);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 60);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 60);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the five-slot group at index 21. freefiveframe_rect_1 matches freefive1:
            // three slots with originY 0.6 and a pair on y=214 with originY 0.8.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefiveframe_rect_1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(76, 76);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 60);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 76);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 214);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 214);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freefiveframe_rect_2, at index 22, uses the same four positions as freefive2, at
            // x=75 or 225 and y=51 or 255, with originY 0.6.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefiveframe_rect_2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(75, 51);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 51);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(75, 255);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 255);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            // This slot at (153,153) takes originY 0.7, while freefive2's slot at (153,153) has
            // 0.8. The other values in this layout match freefive2.
            touchPoint.originY = 0.7f;
            layoutComposition.addPoint(touchPoint);

            // freefiveframe_rect_3, at index 23, matches freefive3: five scattered slots, all with
            // originY 0.8.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefiveframe_rect_3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(60, 143);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(143, 50);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(246, 123);
            touchPoint.originX = 0.12f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(103, 246);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 240);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freefiveframe_rect_4, at index 24, matches freefive4: two slots on x=92 with originY
            // 0.8 and three slots with originY 0.6.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefiveframe_rect_4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(92, 76);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 214);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 61);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 138);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 230);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freefiveframe_rect_5, at index 25, matches freefive5, including the pair's originX
            // values -0.1 and -0.2 on y=92.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefiveframe_rect_5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(76, 230);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 246);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 230);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 92);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 92);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freefiveframe_rect_6, at index 26, matches freefive6, whose positions are
            // freefive4's mapped with 306 - x.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freefiveframe_rect_6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(214, 76);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 214);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 61);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 138);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 230);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the six-slot group at index 27. freesixframe_rect_1 matches freesix1: originY
            // 0.9 at (102,75) and (204,225), and two pairs with originY 0.5.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesixframe_rect_1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(102, 75);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 45);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 125);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(75, 185);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(75, 250);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(204, 225);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.9f;
            layoutComposition.addPoint(touchPoint);

            // freesixframe_rect_2, at index 28, matches freesix2, including its insertion order
            // along x=45 and then y=46.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesixframe_rect_2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(200, 183);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(45, 138);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(45, 230);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(45, 46);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(145, 46);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 46);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freesixframe_rect_3, at index 29, matches freesix3: a grid filled row by row at
            // x=92/214 and y=61, 153 and 245.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesixframe_rect_3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(92, 61);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 61);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 153);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 245);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 245);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freesixframe_rect_4, at index 30, matches freesix4: two slots on x=199 with originY
            // 1.0 and four on x=70 with originY 0.5.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesixframe_rect_4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(199, 76);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 230);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 46);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 110);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 180);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 245);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.5f;
            layoutComposition.addPoint(touchPoint);

            // freesixframe_rect_5, at index 31, matches freesix5: a grid at x=75/225 filled column
            // by column.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesixframe_rect_5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(75, 75);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(75, 150);
            touchPoint.originX = -0.15f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(75, 225);
            touchPoint.originX = 0.12f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 75);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 150);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(225, 225);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freesixframe_rect_6, at index 32, matches freesix6: two slots on x=107 with originX
            // -0.05 and four on x=236.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesixframe_rect_6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(107, 76);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(107, 230);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 1.0f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 46);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 110);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 180);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(236, 245);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.5f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the seven-slot group at index 33. freesevenframe_rect_1 matches freeseven1,
            // with rows of two, three and two on y=46, 138 and 240.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesevenframe_rect_1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(92, 46);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 46);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(61, 138);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 138);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 138);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 240);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(200, 240);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freesevenframe_rect_2, at index 34, matches freeseven2: (153,153) with originY 0.9
            // between rows of three on y=50 and y=250.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesevenframe_rect_2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 50);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 50);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 50);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 250);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 250);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 250);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freesevenframe_rect_3, at index 35, matches freeseven3: (153,153) with originY 1.2,
            // two slots with originY 0.4 and four with originY 0.6.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesevenframe_rect_3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.2f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(50, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(250, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(65, 55);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 55);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(65, 245);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 245);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freesevenframe_rect_4, at index 36, matches freeseven4, where every originX is 0.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesevenframe_rect_4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(95, 61);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(80, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(95, 230);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 46);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 107);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 168);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 240);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freesevenframe_rect_5, at index 37, matches freeseven5: four slots on x=70 spaced 61
            // apart and three on x=199.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesevenframe_rect_5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(70, 61);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 122);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 183);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 244);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 61);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.7f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.7f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 244);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.7f;
            layoutComposition.addPoint(touchPoint);

            // This layout is the sixth in the seven-slot group and holds seven slots.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freesevenframe_rect_6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(100, 90);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.1f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 45);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 130);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            // From here the row on y=224 raises originX by 0.2 per slot, from -0.3 to 0.3.
            // freenineframe_rect_4 repeats these four slots exactly.
            touchPoint.point = new Point(50, 224);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(120, 224);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(180, 224);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 224);
            touchPoint.originX = 0.3f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the eight-slot group at index 39. freeeightframe_rect_1 matches freeeight1:
            // four slots with originY 0.8 and a row of four on y=153 with originY 0.4.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freeeightframe_rect_1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(92, 61);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 61);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(92, 235);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(214, 235);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(61, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(122, 153);
            touchPoint.originX = 0.05f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(183, 153);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            layoutComposition.addPoint(touchPoint);

            // freeeightframe_rect_2, at index 40, matches freeeight2, adding the y=183 row before
            // the y=260 pair.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freeeightframe_rect_2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(107, 76);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 47);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 110);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(61, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 260);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 260);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freeeightframe_rect_3, at index 41, matches freeeight3: eight slots that all have
            // originX 0 and originY 0.6.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freeeightframe_rect_3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(107, 46);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 46);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 107);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(199, 107);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(107, 199);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 199);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 260);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 260);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freeeightframe_rect_4, at index 42, matches freeeight4: columns at x=60 and x=240
            // plus two slots on x=153.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freeeightframe_rect_4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(60, 75);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 150);
            touchPoint.originX = -0.15f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 225);
            touchPoint.originX = 0.12f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 75);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 150);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 225);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 100);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 200);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            layoutComposition.addPoint(touchPoint);

            // freeeightframe_rect_5, at index 43, matches freeeight5, where the y=50 row's originY
            // runs 0.4, 0.5, 0.5, 0.4.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freeeightframe_rect_5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(50, 50);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(120, 50);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(180, 50);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(250, 50);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.4f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 250);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 250);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 250);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freeeightframe_rect_6, at index 44, matches freeeight6, adding the y=260 pair before
            // the y=183 row.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freeeightframe_rect_6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(200, 76);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 47);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(70, 110);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(76, 260);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(230, 260);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(61, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.4f;
            layoutComposition.addPoint(touchPoint);
        }

        {
            // Starts the nine-slot group at index 45. freenineframe_rect_1 matches freenine1:
            // (153,153) with originY 0.9, two slots on y=153 and rows of three on y=46 and y=245.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freenineframe_rect_1");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.9f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(55, 153);
            touchPoint.originX = 0.15f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 153);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 46);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 46);
            touchPoint.originX = -0.05f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 46);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(60, 245);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 245);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 245);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freenineframe_rect_2, at index 46, matches freenine2: every originX is 0, and eight
            // slots with originY 0.5 surround (153,153).
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freenineframe_rect_2");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(153, 153);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.1f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(45, 40);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(110, 35);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(178, 40);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(250, 35);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(250, 250);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(183, 264);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(120, 262);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(52, 260);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            layoutComposition.addPoint(touchPoint);

            // freenineframe_rect_3, at index 47, matches freenine3: two slots on x=72, a
            // two-by-two block and a row of three on y=235.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freenineframe_rect_3");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(72, 62);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(72, 160);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.8f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(168, 55);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(260, 55);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(168, 140);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(260, 140);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(61, 235);
            touchPoint.originX = -0.2f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 235);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(245, 235);
            touchPoint.originX = 0.2f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freenineframe_rect_4, at index 48, matches freenine4: (80,90) with originY 1.0, a
            // two-by-two block and the y=224 row of four.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freenineframe_rect_4");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(80, 90);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(183, 45);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(255, 45);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(183, 130);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(255, 130);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(50, 224);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(120, 224);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(180, 224);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 224);
            touchPoint.originX = 0.3f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);

            // freenineframe_rect_5, at index 49, matches freenine5: every originX is 0, (115,91)
            // has originY 1.0 and the rest have 0.5.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freenineframe_rect_5");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(115, 91);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 61);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 122);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(71, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 183);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(71, 244);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(153, 244);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(234, 244);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            layoutComposition.addPoint(touchPoint);

            // freenineframe_rect_6, at index 50, matches freenine6: (226,216) with originY 1.0, a
            // two-by-two block, and the y=82 row of four.
            layoutComposition =
                    createFrame(rectLayouts, layoutComposition, "freenineframe_rect_6");
            touchPoint = new TouchPoint();
            touchPoint.point = new Point(226, 216);
            touchPoint.originX = 0f;
            touchPoint.originY = 1.0f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(123, 261);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(51, 261);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(123, 176);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(51, 176);
            touchPoint.originX = 0f;
            touchPoint.originY = 0.5f;

            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(50, 82);
            touchPoint.originX = -0.3f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(120, 82);
            touchPoint.originX = -0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(180, 82);
            touchPoint.originX = 0.1f;
            touchPoint.originY = 0.6f;
            touchPoint = createPoint(layoutComposition, touchPoint);
            touchPoint.point = new Point(240, 82);
            touchPoint.originX = 0.3f;
            touchPoint.originY = 0.6f;
            layoutComposition.addPoint(touchPoint);
            // As in buildFreeFrames, nothing follows the final layout to store it, so this
            // explicit add is what puts freenineframe_rect_6 into rectLayouts at index 50. Without
            // it the list would hold 50 entries.
            rectLayouts.add(layoutComposition);
        }
    }

    /* 将已完成的布局加入列表，并返回以 key 命名的新布局 */
    private PointsResource createFrame(List<PointsResource> catalog, PointsResource resource,
                                       String key) {
        // Adds the finished layout before creating the new one, so it takes the next position in
        // the list even though the caller's variable is reassigned right after. The catalog
        // argument decides which list receives it: buildFreeFrames passes freeLayouts and
        // buildRectFrames passes rectLayouts. Keys are not compared with any already stored, so a
        // repeated key simply produces a second layout with that name.
        catalog.add(resource);
        // The returned layout holds only its name. It enters a list on the next createFrame call
        // or through an explicit add, and every slot the caller adds before then belongs to it.
        PointsResource composition = new PointsResource();
        composition.setName(key);
        return composition;
    }

    /* 将点加入布局，并返回一个新的点 */
    private TouchPoint createPoint(PointsResource layoutComposition, TouchPoint point) {
        // Adds the caller's filled point, then returns a new TouchPoint rather than the same one.
        // The field writes the caller makes next therefore never reach the stored slot. The
        // returned point is in no layout until it is passed to addPoint or to another createPoint
        // call.
        layoutComposition.addPoint(point);
        return new TouchPoint();
    }

}
