/*
 * Arranges up to five child widgets, held in the north, south, east, west and center slots, around
 * a parent's content rect. add and remove fill or clear the slots, measure sums preferred sizes
 * into the parent's wanted size, and layout places the children and links their focus neighbours.
 * Both measure and layout read slots only through getComponent, so a widget whose visible flag is
 * false takes no space and gets no bounds.
 */
package unnamed;

public final class BorderLayout implements Layout {
   public int hgap;
   public int vgap;
   public Widget north;
   public Widget west;
   public Widget east;
   public Widget south;
   public Widget center;

   public BorderLayout() {
      this(0, 0);
   }

   public BorderLayout(int hgap, int vgap) {
      this.hgap = hgap;
      this.vgap = vgap;
   }

   /**
    * Only a String or null is accepted as constraint; any other type throws before any slot
    * changes.
    */
   public final void add(Widget component, Object constraint) {
      if (constraint == null || constraint instanceof String) {
         this.setComponent((String)constraint, component);
      } else {
         throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
      }
   }

   /**
    * A null constraint means center. The names "C", "N", "S", "E" and "W" are matched with equals,
    * and any other string throws. Adding to a filled slot replaces the widget already there.
    */
   private void setComponent(String constraint, Widget component) {
      if (constraint == null) {
         constraint = "C";
      }

      if ("C".equals(constraint)) {
         this.center = component;
      } else if ("N".equals(constraint)) {
         this.north = component;
      } else if ("S".equals(constraint)) {
         this.south = component;
      } else if ("E".equals(constraint)) {
         this.east = component;
      } else {
         if (!"W".equals(constraint)) {
            throw new IllegalArgumentException(new StringBuffer().append("cannot add to layout: unknown constraint: ").append(constraint).toString());
         }

         this.west = component;
      }

   }

   /**
    * Slots are checked in the order center, north, south, east, west, and only the first slot
    * holding this exact instance is cleared; a widget found in no slot is ignored.
    */
   public final void remove(Widget component) {
      if (component == this.center) {
         this.center = null;
      } else if (component == this.north) {
         this.north = null;
      } else if (component == this.south) {
         this.south = null;
      } else if (component == this.east) {
         this.east = null;
      } else if (component == this.west) {
         this.west = null;
      }

   }

   /**
    * East, west and center form one row, so their widths add and the row takes the tallest height;
    * north and south stack above and below it. Example: east 20x30, west 10x40, center 50x60 and
    * hgap 2 give 84x60; a north of 70x15 with vgap 3 then makes 84x78, before the content-rect
    * edges are added.
    */
   public final Dimension measure(Widget component) {
      Dimension size;
      size = new Dimension(0, 0);
      Widget comp = null;
      if ((comp = this.getComponent("E")) != null) {
         Dimension pref = comp.getPreferredSize();
         size.width += pref.width + this.hgap;
         size.height = Math.max(pref.height, size.height);
      }

      if ((comp = this.getComponent("W")) != null) {
         Dimension pref = comp.getPreferredSize();
         size.width += pref.width + this.hgap;
         size.height = Math.max(pref.height, size.height);
      }

      if ((comp = this.getComponent("C")) != null) {
         Dimension pref = comp.getPreferredSize();
         size.width += pref.width;
         size.height = Math.max(pref.height, size.height);
      }

      if ((comp = this.getComponent("N")) != null) {
         Dimension pref = comp.getPreferredSize();
         size.width = Math.max(pref.width, size.width);
         size.height += pref.height + this.vgap;
      }

      if ((comp = this.getComponent("S")) != null) {
         Dimension pref = comp.getPreferredSize();
         size.width = Math.max(pref.width, size.width);
         size.height += pref.height + this.vgap;
      }

      Rect insets = component.getContentRect();
      size.width += insets.left + insets.right;
      size.height += insets.top + insets.bottom;
      return size;
   }

   /**
    * North and south go first and narrow the band between top and bottom; east and west take that
    * band and narrow left and right; center gets the rest. Each edge uses one pixel beyond its
    * size plus the gap. Example: rect 0..80 by 0..100, north preferred height 15, vgap 2: north
    * gets (0, 0, 79, 15) and top becomes 18.
    */
   public final void layout(Widget parent) {
      Rect rect = parent.getContentRect();
      int top = rect.top;
      int bottom = rect.bottom;
      int left = rect.left;
      int right = rect.right;
      Widget comp = null;
      Dimension pref;
      if ((comp = this.getComponent("N")) != null) {
         // The width is set before the preferred size is asked for, so a preferred height that
         // depends on width is measured against the full span.
         comp.setSize(right - left, comp.height);
         pref = comp.getPreferredSize();
         comp.setBounds(left, top, right - left - 1, pref.height);
         top += pref.height + 1 + this.vgap;
         comp.downFocus = this.center;
         comp.rightFocus = this.east;
         comp.leftFocus = this.west;
      }

      if ((comp = this.getComponent("S")) != null) {
         comp.setSize(right - left, comp.height);
         pref = comp.getPreferredSize();
         comp.setBounds(left, bottom - pref.height - 1, right - left - 1, pref.height);
         bottom -= pref.height + 1 + this.vgap;
         comp.upFocus = this.center;
         comp.leftFocus = this.west;
         comp.rightFocus = this.east;
      }

      if ((comp = this.getComponent("E")) != null) {
         comp.setSize(comp.width, bottom - top);
         pref = comp.getPreferredSize();
         comp.setBounds(right - pref.width - 1, top, pref.width, bottom - top - 1);
         right -= pref.width + 1 + this.hgap;
         comp.downFocus = this.south;
         comp.leftFocus = this.center;
         comp.rightFocus = this.south;
         comp.upFocus = this.north;
      }

      if ((comp = this.getComponent("W")) != null) {
         comp.setSize(comp.width, bottom - top);
         pref = comp.getPreferredSize();
         comp.setBounds(left, top, pref.width, bottom - top - 1);
         left += pref.width + 1 + this.hgap;
         comp.downFocus = this.south;
         comp.leftFocus = this.north;
         comp.rightFocus = this.center;
         comp.upFocus = this.north;
      }

      if ((comp = this.getComponent("C")) != null) {
         comp.setBounds(left, top, right - left - 1, bottom - top - 1);
         comp.downFocus = this.south;
         comp.leftFocus = this.west;
         comp.rightFocus = this.east;
         comp.upFocus = this.north;
      }

   }

   /**
    * Compares by reference; this matches because every caller passes a string literal and Java
    * interns literals.
    */
   private Widget getComponent(String constraint) {
      Widget component = null;
      if (constraint == "N") {
         component = this.north;
      } else if (constraint == "S") {
         component = this.south;
      } else if (constraint == "W") {
         component = this.west;
      } else if (constraint == "E") {
         component = this.east;
      } else if (constraint == "C") {
         component = this.center;
      }

      if (component != null && !component.visible) {
         component = null;
      }

      return component;
   }
}
