/*
 * A popup menu that stacks its items in one column and keeps one selected index. Up and down keys
 * move the selection, skip items that are not selectable and wrap around. Select keys either
 * reposition the item's submenu beside it or close the menu chain and activate the item. A pointer
 * press inside the bounds is passed to selectable items; a press outside closes this menu and is
 * forwarded to the opener menu. A pointer release inside activates the selection. layout keeps the
 * window on screen and sizes it from its items.
 */
package unnamed;

/**
 * Key and pointer driven popup menu. selectedIndex is the selected child or -1.
 * firstSelectableIndex is the first selectable child, found once and reused as the reset position.
 */
public final class PopupMenu extends PopupWindow {
    /**
     * It stays -1 until a scan finds a selectable item, and is never recomputed once set.
     */
    private int firstSelectableIndex;
    private int selectedIndex;
    public static String selectLabel = "Chọn";
    public static String closeLabel = "Đóng";

    /**
     * Width and height start at 0; each addItem calls layout, which grows them from the items.
     */
    public PopupMenu(FocusTarget ownerScreen) {
        super(ownerScreen);
        this.titleVisible = false;
        this.width = 0;
        this.height = 0;
        this.firstSelectableIndex = -1;
        this.selectedIndex = -1;
        this.addOption(new MenuCommand(selectLabel));
        this.addOption(new MenuCommand(closeLabel));
        this.inheritOptions = false;
        super.setListener(new OptionListener() {
            private final PopupMenu owner;

            {
                this.owner = PopupMenu.this;
            }

            public final void onItem(MenuCommand option, ComponentModel context) {
                // The names are compared by reference with the static labels. If selectLabel or
                // closeLabel is reassigned after a menu is built, that menu's options stop
                // matching.
                if (option.getName() == PopupMenu.selectLabel) {
                    PopupMenu.activate(this.owner);
                } else if (option.getName() == PopupMenu.closeLabel) {
                    this.owner.closeAll(true);
                }
            }
        });
    }



    public final String getTypeName() {
        return "PopupMenuUI";
    }

    /**
     * A held key repeats the release handling, so holding up or down keeps moving the selection.
     */
    public final void onHold(KeyEventInfo keyEvent) {
        this.onRelease(keyEvent);
    }

    public final void onRelease(KeyEventInfo keyEvent) {
        // Keys are ignored while the menu has no items.
        if (this.children.size == 0) {
            return;
        }
        // Code 1 moves up and 2 moves down; 4 is swallowed. Codes 8 and 16 both reposition a
        // submenu, but only 16 activates an item that has none.
        switch (keyEvent.kbKeyCode) {
            case 0x0001: {
                this.moveUp();
                return;
            }
            case 0x0002: {
                this.moveDown();
                return;
            }
            case 0x0004: {
                return;
            }
            case 0x0008:
            case 0x0010: {
                // With nothing selected, the first select press only selects the first selectable
                // item.
                if (this.selectedIndex < 0) {
                    this.updateSelection();
                    return;
                }
                TextMenuItem menuItem = (TextMenuItem) this.getChild(this.selectedIndex);
                if (menuItem.subMenu != null) {
                    this.positionSubmenu(menuItem);
                    return;
                }
                // The chain closes without restoring focus before the item runs.
                if (keyEvent.kbKeyCode == 0x0010) {
                    this.closeAll(false);
                    menuItem.activate();
                    return;
                }
                // Code 8 on an item without a submenu does nothing.
                break;
            }
            default:
                break;
        }
    }

    /**
     * Same as key code 16: open the submenu, or close the menu and activate the item.
     */
    private void activateSelected() {
        if (this.selectedIndex < 0) {
            this.updateSelection();
            return;
        }
        TextMenuItem menuItem = (TextMenuItem) this.getChild(this.selectedIndex);
        if (menuItem.subMenu != null) {
            this.positionSubmenu(menuItem);
        } else {
            this.closeAll(false);
            menuItem.activate();
        }
    }

    // Opens the submenu to the right if it fits on screen, otherwise to the left
    private void positionSubmenu(TextMenuItem menuItem) {
        int x = 0;
        int y = 0;
        // Right placement overlaps this menu by 4 px; otherwise the submenu goes left, clamped to
        // x 4. Example: screen width 240, x 100, width 80, submenu width 70. Then 250 <= 244
        // fails, so x = 100 - 70 + 4 = 34.
        x = this.x + this.width + menuItem.subMenu.width <= ScreenManager.getInstance().getWidth() + 4 ? this.x + this.width - 4 : (this.x - menuItem.subMenu.width + 4 <= 0 ? 4 : this.x - menuItem.subMenu.width + 4);
        // The submenu is top-aligned with the item if it fits 4 px above the screen bottom;
        // otherwise it is bottom-aligned with the item, clamped to y 4. Example: screen height
        // 320, item y 280, item height 16, submenu height 60. Then 340 <= 316 fails, so y = 280 +
        // 16 - 60 = 236.
        y = menuItem.y + menuItem.subMenu.height <= ScreenManager.getInstance().getHeight() - 4 ? menuItem.y : (menuItem.y + menuItem.height - menuItem.subMenu.height <= 0 ? 4 : menuItem.y + menuItem.height - menuItem.subMenu.height);
        menuItem.subMenu.setPosition(x, y);
    }

    /**
     * Every add re-runs layout, which also resets the selection to the first selectable item.
     */
    public final void addItem(MenuItemBase item) {
        this.add(item);
        this.layout();
    }

    public final void layout() {
        // The clamp uses the size from before this layout, with a 1 px margin. Example: screen
        // width 240, x 200, width 60 gives 260 >= 240, so x = 240 - 60 - 1 = 179.
        if (this.x + this.width >= ScreenManager.getInstance().getWidth() || this.x <= 0 || this.y + this.height >= ScreenManager.getInstance().getHeight() || this.y <= 0) {
            this.x = this.x + this.width >= ScreenManager.getInstance().getWidth() ? ScreenManager.getInstance().getWidth() - this.width - 1 : this.x;
            this.x = this.x <= 0 ? 1 : this.x;
            this.y = this.y + this.height >= ScreenManager.getInstance().getHeight() ? ScreenManager.getInstance().getHeight() - this.height - 1 : this.y;
            this.y = this.y <= 0 ? 1 : this.y;
        }
        // The gap between the window size and its content rect is kept, so borders survive the
        // resize.
        Rect rect = this.getContentRect();
        int contentWidth = rect.right - rect.left;
        int contentHeight = rect.bottom - rect.top;
        int widthDiff = this.width - contentWidth;
        int heightDiff = this.height - contentHeight;
        int maxChildWidth = 0;
        int totalChildHeight = 0;
        for (int count = this.children.size, i = 0; i < count; ++i) {
            Widget item = (MenuItemBase) this.getChild(i);
            // This is a running maximum of item width plus 4. Items set in this pass get the
            // maximum seen so far; the second loop widens them all.
            maxChildWidth = Math.max(maxChildWidth, item.width + 4);
            item.setWidth(maxChildWidth - 4);
            // Items are inset 2 px from the content origin and stacked top to bottom.
            item.x = rect.left + 2;
            item.y = rect.top + totalChildHeight + 2;
            totalChildHeight += item.height;
        }
        // Example: item widths 50 and 70 with widthDiff 4 give maxChildWidth 74, so the menu width
        // is 74 + 4 + 4 = 82 and each item becomes 78 wide.
        this.width = maxChildWidth + widthDiff + 4;
        for (int count = this.children.size, i = 0; i < count; ++i) {
            MenuItemBase item = (MenuItemBase) this.getChild(i);
            item.setWidth(this.width - 4);
        }
        // Height is the sum of the item heights plus the border gap plus 4.
        this.height = totalChildHeight + heightDiff + 4;
        this.updateSelection();
    }

    /**
     * If opener is a parent PopupMenu, this one closes with false and the call recurses with the
     * original flag. That closes the whole chain and resets each selection to its first selectable
     * item.
     */
    public final void closeAll(boolean restoreFocus) {
        if (super.opener instanceof PopupMenu) {
            // Menus opened from another menu close without restoring focus; only the root menu
            // gets the caller's flag.
            this.close(false);
        } else {
            this.close(restoreFocus);
        }
        // Guards against null or empty children before the selection is reset.
        if (this.children != null && this.children.size > 0) {
            this.updateSelection();
        }
        if (super.opener instanceof PopupMenu) {
            ((PopupMenu) super.opener).closeAll(restoreFocus);
        }
    }

    public final void onItemAdded(TouchEvent event) {
        // For a pointer inside the bounds, selectable items handle the event first. selectedIndex
        // is then re-read from whichever item reports selected.
        if (event.x >= this.x && event.x <= this.x + this.width && event.y >= this.y && event.y <= this.y + this.height) {
            for (int count = this.children.size, i = 0; i < count; ++i) {
                if (((MenuItemBase) this.getChild(i)).selectable) {
                    ((MenuItemBase) this.getChild(i)).onItemAdded(event);
                }
            }
            this.selectedIndex = -1;
            for (int count = this.children.size, j = 0; j < count; ++j) {
                if (((MenuItemBase) this.getChild(j)).selected) {
                    this.selectedIndex = j;
                    break;
                }
            }
            this.update();
            return;
        }
        // For a press outside, this menu closes and resets its selection. The event then goes to
        // the opener menu, which closes too if the press is outside it as well.
        this.close(true);
        this.update();
        if (this.children != null && this.children.size > 0) {
            this.updateSelection();
        }
        if (super.opener instanceof PopupMenu) {
            ((PopupMenu) super.opener).onItemAdded(event);
        }
    }

    /**
     * A release inside the bounds acts like the select key; a release outside goes to the
     * superclass.
     */
    public final void onItemRemoved(TouchEvent event) {
        if (event.x >= this.x && event.x <= this.x + this.width && event.y >= this.y && event.y <= this.y + this.height) {
            this.activateSelected();
        } else {
            super.onItemRemoved(event);
        }
    }

    /**
     * Intentionally a no-op for this event.
     */
    public final void onItemChanged(TouchEvent event) {
    }

    public final String toString() {
        return new StringBuffer().append("Popup Menu: ").append(this.title).toString();
    }

    private void updateSelection() {
        // The first call scans for the first selectable item, selects it and deselects the rest.
        // Later calls jump straight to the cached index. If no item is selectable, both indexes
        // stay -1 and the scan repeats next time.
        if (this.firstSelectableIndex < 0) {
            this.selectedIndex = -1;
            for (int count = this.children.size, i = 0; i < count; ++i) {
                MenuItemBase item = (MenuItemBase) this.getChild(i);
                if (!item.selectable) continue;
                if (this.firstSelectableIndex < 0) {
                    this.firstSelectableIndex = i;
                    this.selectedIndex = this.firstSelectableIndex;
                    item.selected = true;
                    continue;
                }
                item.selected = false;
            }
            return;
        }
        // The previous selection is cleared only for indexes above 0.
        if (this.selectedIndex > 0) {
            ((MenuItemBase) this.getChild(this.selectedIndex)).selected = false;
        }
        MenuItemBase item = (MenuItemBase) this.getChild(this.firstSelectableIndex);
        this.selectedIndex = this.firstSelectableIndex;
        item.selected = true;
    }

    private void moveUp() {
        if (this.children.size > 0) {
            MenuItemBase candidate;
            if (this.selectedIndex >= 0) {
                MenuItemBase item = (MenuItemBase) this.getChild(this.selectedIndex);
                item.selected = false;
                // From index 0, the scan starts at the last item and wraps to the last selectable
                // one.
                if (this.selectedIndex == 0) {
                    for (int j = this.children.size - 1, k = 0; j >= k; --j) {
                        MenuItemBase nextItem = (MenuItemBase) this.getChild(j);
                        if (nextItem.selectable) {
                            nextItem.selected = true;
                            this.selectedIndex = j;
                            this.update();
                            return;
                        }
                    }
                } else {
                    // Searches upwards, wrapping around to the end of the list once
                    for (int i = this.selectedIndex - 1, l = 0; i >= l; --i) {
                        candidate = (MenuItemBase) this.getChild(i);
                        if (candidate.selectable) {
                            candidate.selected = true;
                            this.selectedIndex = i;
                            this.update();
                            return;
                        }
                        // When the scan reaches index 0 with no hit, it restarts from the last
                        // index down to the old selection, which is checked last. Example: 5
                        // items, selected 1, only 1 and 3 selectable. Index 0 fails, then 4, then
                        // 3 is selected.
                        if (i != l) continue;
                        i = this.children.size;
                        l = this.selectedIndex;
                    }
                }
            } else {
                // With nothing selected, up selects item 0 only if it is selectable; otherwise the
                // selection stays empty.
                candidate = (MenuItemBase) this.getChild(0);
                if (candidate.selectable) {
                    this.selectedIndex = 0;
                    candidate.selected = true;
                }
            }
        }
        this.update();
    }

    private void moveDown() {
        if (this.children.size > 0) {
            MenuItemBase candidate;
            if (this.selectedIndex >= 0) {
                MenuItemBase item = (MenuItemBase) this.getChild(this.selectedIndex);
                item.selected = false;
                // From the last index, the scan restarts at 0 and takes the first selectable item.
                if (this.selectedIndex == this.children.size - 1) {
                    for (int j = 0, k = this.children.size - 1; j <= k; ++j) {
                        MenuItemBase nextItem = (MenuItemBase) this.getChild(j);
                        if (nextItem.selectable) {
                            nextItem.selected = true;
                            this.selectedIndex = j;
                            this.update();
                            return;
                        }
                    }
                } else {
                    // Searches downwards, wrapping around to the start of the list once
                    for (int i = this.selectedIndex + 1, l = this.children.size - 1; i <= l; ++i) {
                        candidate = (MenuItemBase) this.getChild(i);
                        if (candidate.selectable) {
                            candidate.selected = true;
                            this.selectedIndex = i;
                            this.update();
                            return;
                        }
                        // When the end is reached with no hit, i becomes -1 so the next pass
                        // starts at 0 and ends at the old selection.
                        if (i != l) continue;
                        i = -1;
                        l = this.selectedIndex;
                    }
                }
            } else {
                // Down also picks item 0 when nothing is selected, just as moving up does.
                candidate = (MenuItemBase) this.getChild(0);
                if (candidate.selectable) {
                    this.selectedIndex = 0;
                    candidate.selected = true;
                }
            }
        }
        this.update();
    }

    /**
     * Gives the constructor's anonymous listener access to the private activateSelected.
     */
    public static void activate(PopupMenu menu) {
        menu.activateSelected();
    }
}
