/*
 * Shows the contact groups as one scrolling list: each group is a header row, and its buddies get
 * rows after it only while the group is expanded. rebuildItems turns the groups array into row
 * labels, icons, colours, marks and rowTexts, and records each header's row number in that group's
 * index. getItemAt, activateFocused, getSelectedItem and the focus queries read rows back using
 * that same layout, so every change to groups is followed by rebuildItems. Key releases, holds and
 * taps move the selection; the select key or a second tap expands or collapses a header or acts on
 * a buddy row. A buddy row toggles a check mark unless selectListener is set.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class BuddyListScreen extends ScrollingList {

	/**
	 * Starts with no groups. The icons load in order inside one try, so a failed load leaves that
	 * icon and every later one null, and the error is dropped.
	 */
	public BuddyListScreen() {
		itemModel.defaultColor = ((ThemeColors)Theme.getInstance().palette).getStrongColor();
		groups = new EntryList[0];
		
		try {
			openGroupIcon = MiscUtils.loadImage("opengroupicon");
			closeGroupIcon = MiscUtils.loadImage("closegroupicon");
			onlineIcon = MiscUtils.loadImage("onlineicon");
			offlineIcon = MiscUtils.loadImage("offlineicon");
			newMsgIcon = MiscUtils.loadImage("newmsg");
			onlineByMobileIcon = MiscUtils.loadImage("onlinebymobile");
		} catch (Exception e) {
		}

	}

	public final String getTypeName() {
		return "BuddyListUI";
	}

	/**
	 * Rebuilds every row from scratch. For two groups, A expanded with 2 buddies and B collapsed,
	 * the rows are 0 A, 1 and 2 A's buddies, 3 B, so A.index is 0 and B.index is 3, and rowTexts
	 * gets the same four strings.
	 */
	public final void rebuildItems() {
		ObjectList texts = new ObjectList();
		
		itemModel.clear();
		int currentItem = 0;

		for(int i = 0; i < this.groups.length; ++i) {
			this.groups[i].index = currentItem;
			++currentItem;
			// visible means expanded: only then do the group's buddies get rows and advance
			// currentItem.
			if (this.groups[i].visible) {
				
				this.itemModel.add(this.groups[i].name, this.openGroupIcon);
				// rowTexts gets one string per row, in step with itemModel. A group "Friends"
				// with dirCount 2 and 5 entries reads "Friends (2/5)".
				texts.add(this.groups[i].name + " (" + this.groups[i].onlineCount + "/" + this.groups[i].entries.length + ")");
				
				this.itemModel.setColor(this.itemModel.labels.length - 1,  ((ThemeColors)Theme.getInstance().palette).getWeakColor());
				
				for(int j = 0; j < this.groups[i].entries.length; ++j) {
					
					// A pending new message outranks status for the icon. Kind 2 counts as online,
					// and loginType 1 picks onlineIcon while any other value picks
					// onlineByMobileIcon; every other kind is drawn offline in the medium colour.
					if (this.groups[i].entries[j].dirty) {
						
						this.itemModel.add(this.groups[i].entries[j].name, this.newMsgIcon);
					} else if (this.groups[i].entries[j].kind == 2) {
				
						if (this.groups[i].entries[j].loginType == 1) {
							this.itemModel.add(this.groups[i].entries[j].name, this.onlineIcon);
						} else {
							
							this.itemModel.add(this.groups[i].entries[j].name, this.onlineByMobileIcon);
						}
					} else {
						this.itemModel.add(this.groups[i].entries[j].name, this.offlineIcon);
						this.itemModel.setColor(this.itemModel.labels.length - 1, ((ThemeColors)Theme.getInstance().palette).getMediumColor());
						
				
					}

					// A dirty group marks all its rows on this pass, but its flag is cleared
					// below, so that mark lasts only until the next rebuild unless the entry
					// itself is selected.
					if (this.groups[i].dirty || this.groups[i].entries[j].selected) {
						this.itemModel.mark(this.itemModel.labels.length - 1);
					}

					++currentItem;
						// Falls back to name when displayText is null, empty or only whitespace.
						if(groups[i].entries[j].displayText != null && groups[i].entries[j].displayText.length() > 0 && isNotBlank(groups[i].entries[j].displayText)) {
							texts.add(groups[i].entries[j].displayText);
						}
						else
							texts.add(groups[i].entries[j].name);
				
				}
			} else {
				this.itemModel.add(this.groups[i].name, this.closeGroupIcon);
				texts.add(this.groups[i].name + " (" + this.groups[i].onlineCount + "/" + this.groups[i].entries.length + ")");
				this.itemModel.setColor(this.itemModel.labels.length - 1, ((ThemeColors)Theme.getInstance().palette).getWeakColor());

			}

			this.groups[i].dirty = false;
		}
		
		rowTexts = new String[texts.size];
		for(int i = 0; i < texts.size; i++) {
			rowTexts[i] = (String)texts.get(i);
		}
		
		// Runs after all rows are added so the scroll bar sees the final row count.
		this.updateScrollBar();
	}

	private static boolean isNotBlank(String text) {
		text = text.trim();
		return text.length() > 0;
	}

	/**
	 * Clears the check flags and group marks in the data as well as the row marks, so the rebuild
	 * does not mark rows again from stale flags.
	 */
	public final void uncheckAll() {
		for(int i = 0; i < this.groups.length; ++i) {
			this.groups[i].dirty = false;

			for(int j = 0; j < this.groups[i].entries.length; ++j) {
				this.groups[i].entries[j].selected = false;
			}
		}

		this.itemModel.unmarkAll();
		this.rebuildItems();
	}

	/**
	 * Reached only for rows that are not headers. With a listener set, the row's Contact goes to
	 * it; otherwise that buddy's check mark flips by name.
	 */
	private void handleSelection() {
		if(selectListener != null)
			selectListener.onSelect(getItemAt(itemModel.selectedIndex));
		else
			toggleBuddy(getItemAt(itemModel.selectedIndex).name);
	}

	/**
	 * Lists checked buddies in group order, then entry order; an entry checked in each of two
	 * groups is listed once per group.
	 */
	public final String[] getCheckedNames() {
		ObjectList checkedList = new ObjectList();

		for(int groupIndex = 0; groupIndex < this.groups.length; ++groupIndex) {
			for(int i = 0; i < this.groups[groupIndex].entries.length; ++i) {
				if (this.groups[groupIndex].entries[i].selected) {
					checkedList.add(this.groups[groupIndex].entries[i].name);
				}
			}
		}

		String[] names = new String[checkedList.size];

		for(int i = 0; i < names.length; ++i) {
			names[i] = (String)checkedList.get(i);
		}

		return names;
	}

	/**
	 * Flips only the first entry with that name, searching groups in order, then rebuilds and
	 * repaints. An unknown name changes nothing.
	 */
	private void toggleBuddy(String buddyName) {
		for(int i = 0; i < this.groups.length; ++i) {
			for(int j = 0; j < this.groups[i].entries.length; ++j) {
				if (this.groups[i].entries[j].name.equals(buddyName)) {
					this.groups[i].entries[j].selected = !this.groups[i].entries[j].selected;
					this.rebuildItems();
					this.update();
					return;
				}
			}
		}

	}

	/**
	 * The rebuild adds or drops this group's buddy rows, which shifts the index of every later
	 * header.
	 */
	private void toggleGroup(EntryList entryList) {
		entryList.visible = !entryList.visible;
		this.rebuildItems();
		this.update();
	}

	// Maps a row index to its buddy entry; returns null for group header rows.
	private Contact getItemAt(int row) {
		// Walks rows in the same order rebuildItems adds them, so the two must change together. A
		// row past the last one also gives null.
		int position = 0;

		for(int i = 0; i < this.groups.length; ++i) {
			if (position == row) {
				return null;
			}

			++position;
			if (this.groups[i].visible) {
				for(int j = 0; j < this.groups[i].entries.length; ++j) {
					if (position == row) {
						return this.groups[i].entries[j];
					}

					++position;
				}
			}
		}

		return null;
	}

	/**
	 * Returns 1 and changes nothing when a group with the same name exists, ignoring case.
	 * Otherwise it inserts before the first group whose name sorts after the new name, then
	 * returns 0. This keeps the order sorted if it already was.
	 */
	public final int addGroup(EntryList list) {
		int i;
		for(i = 0; i < this.groups.length; ++i) {
			if (list.name.toLowerCase().equals(this.groups[i].name.toLowerCase())) {
				return 1;
			}
		}

		for(i = 0; i < this.groups.length && EntryList.compareNames(list.name, this.groups[i].name); ++i) {
		}

		// Copies into an array one longer: groups before i keep their slots, the new group takes
		// slot i, and the rest shift right by one. Inserting at i = 1 into [A, C] gives [A, new,
		// C].
		EntryList[] grown = new EntryList[this.groups.length + 1];

		int j;
		for(j = 0; j < i; ++j) {
			grown[j] = this.groups[j];
		}

		grown[i] = list;

		for(j = i + 1; j < grown.length; ++j) {
			grown[j] = this.groups[j - 1];
		}

		this.groups = grown;

		rebuildItems();
		return 0;
	}

	/**
	 * Keeps the caller's array itself, so later writes to that array change this list's groups,
	 * shown after the next rebuild.
	 */
	public final void setGroups(EntryList[] groups) {
		this.groups = groups;
		this.rebuildItems();
	}

	public final void onPress(KeyEventInfo event) {
		// Key code 16 is dropped on press so it acts once, from onRelease; other keys go to the
		// superclass.
		if (event.kbKeyCode == 16) {
			
		} else {
			super.onPress(event);
		}

	}

	/**
	 * A held key acts like a release, so holding up or down keeps moving the selection. The select
	 * key acts on its release alone, so a hold does not toggle or check the row twice.
	 */
	public final void onHold(KeyEventInfo event) {
		if (event.kbKeyCode != 16) {
			this.onRelease(event);
		}
	}

	public final void onRelease(KeyEventInfo event) {
			
		// Code 1 moves the selection back one row and code 2 forward one; codes 4 and 8 do
		// nothing, and code 16 activates the focused row.
		if (event.kbKeyCode == 1) {
			this.setSelectedIndex(this.itemModel.selectedIndex - 1);
			if (this.scrollBar.visible) {
				// The bar position scales the scrolled distance against the total scrollable
				// height, with 18 pixels per row. With scrollOffset -36, maxIndex 100, 10 rows
				// (180 px) and a 90 px content area, the index is 36 * 100 / 90 = 40. setIndex
				// ignores results outside 0..maxIndex.
				this.scrollBar.setIndex(-this.scrollOffset * this.scrollBar.maxIndex / (this.itemModel.size() * 18 - this.getContentRect().bottom + this.getContentRect().top));
			}

			
			this.update();
		} else if (event.kbKeyCode == 2) {
			
			this.setSelectedIndex(this.itemModel.selectedIndex + 1);
			if (this.scrollBar.visible) {
				this.scrollBar.setIndex(-this.scrollOffset * this.scrollBar.maxIndex / (this.itemModel.size() * 18 - this.getContentRect().bottom + this.getContentRect().top));
			}

			
			this.update();
		} else if (event.kbKeyCode == 4) {
			
		} else if (event.kbKeyCode == 8) {
			
		} else if (event.kbKeyCode == 16) {
			this.activateFocused();
		}

	}

	/**
	 * Headers are found by matching the selection against each group's index from the last
	 * rebuild. A header toggles; any other row goes to handleSelection. With no groups nothing
	 * happens.
	 */
	private void activateFocused() {
		if (this.groups.length == 0) {
	
		} else {
			for(int i = 0; i < this.groups.length; ++i) {
				if (this.itemModel.selectedIndex == this.groups[i].index) {
					this.toggleGroup(this.groups[i]);
					return;
				}
			}

			this.handleSelection();
		}

	}

	public final void onItemAdded(TouchEvent event) {
		// Only taps inside the content area, minus a 6-pixel strip at its right edge, pick rows;
		// other taps go to the superclass.
		if (event.x >= this.getContentRect().left && event.x <= this.getContentRect().right - 6 && event.y >= this.getContentRect().top && event.y <= this.getContentRect().bottom) {
			
			int previousIndex = this.itemModel.selectedIndex;
			int touchedIndex;
			// Rows are taken as 18 pixels tall: with top 20, scrollOffset -36 and y 74, the row is
			// (74 - 20 + 36) / 18 = 5. Tapping the row that is already selected activates it, so
			// the first tap selects and the second acts.
			if ((touchedIndex = (event.y - this.getContentRect().top - this.scrollOffset) / 18) == previousIndex) {
				this.setSelectedIndex(touchedIndex);
				this.activateFocused();
			} else {
				this.setSelectedIndex(touchedIndex);
				this.update();
			}
		
		} else {
			super.onItemAdded(event);
		}
	}

	public final void onItemChanged(TouchEvent event) {
		// Inside the list area this event is ignored; anywhere else it goes to the superclass's
		// onItemAdded handler.
		if (event.x >= this.getContentRect().left && event.x <= this.getContentRect().right - 6 && event.y >= this.getContentRect().top && event.y <= this.getContentRect().bottom) {
			
		} else {
			super.onItemAdded(event);
		}

	}

	public final void onItemRemoved(TouchEvent event) {
		
	}

	public final int getGroupCount() {
		return this.groups.length;
	}

	public final String getGroupName(int index) {
		return this.groups[index].name;
	}

	public final EntryList getGroup(int index) {
		return this.groups[index];
	}

	/**
	 * Returns the kind of the first entry with that name, or 0 when there is none.
	 */
	public final int getStatus(String buddyName) {
		for(int i = 0; i < this.groups.length; ++i) {
			for(int j = 0; j < this.groups[i].entries.length; ++j) {
				if (this.groups[i].entries[j].name.equals(buddyName)) {
					return this.groups[i].entries[j].kind;
				}
			}
		}

		return 0;
	}

	public final void addBuddy(Contact buddy) {
		// The group name comes from group. A group with exactly that name must exist before
		// this is called.
		String groupName = buddy.group;

		int i;
		// Empty loop: stops at the first group whose name matches exactly, with case counted.
		for(i = 0; i < this.groups.length && !this.groups[i].name.equals(groupName); ++i) {
		}

		this.groups[i].addEntry(buddy);
		this.rebuildItems();
	}

	/**
	 * With no groups returns null; otherwise returns a header's group name or the selected buddy's
	 * name.
	 */
	public final String getSelectedItem() {
		if (this.groups.length == 0) {
			return null;
		} else {
			for(int i = 0; i < this.groups.length; ++i) {
				if (this.itemModel.selectedIndex == this.groups[i].index) {
					return this.groups[i].name;
				}
			}

			return this.getItemAt(this.itemModel.selectedIndex).name;
		}
	}

	/**
	 * Tells whether the selection is on a header row, using the indexes from the last rebuild.
	 */
	public final boolean isGroupFocused() {
		for(int i = 0; i < this.groups.length; ++i) {
			if (this.itemModel.selectedIndex == this.groups[i].index) {
				return true;
			}
		}

		return false;
	}

	public final EntryList getFocusedGroup() {
		for(int i = 0; i < this.groups.length; ++i) {
			if (this.itemModel.selectedIndex == this.groups[i].index) {
				return this.groups[i];
			}
		}

		return null;
	}

	/**
	 * break leaves only the inner loop, so a matching entry in each group is updated. A status
	 * other than 2 also clears the new-message flag. The group's own entries are then passed back
	 * to its setEntries.
	 */
	public final void setBuddyStatus(String buddyName, int status, String hint, int count) {
		for(int i = 0; i < this.groups.length; ++i) {
			for(int j = 0; j < this.groups[i].entries.length; ++j) {
				if (this.groups[i].entries[j].name.equals(buddyName)) {
					this.groups[i].entries[j].kind = status;
					this.groups[i].entries[j].hint = hint;
					this.groups[i].entries[j].loginType = count;
					if (status != 2) {
						this.groups[i].entries[j].dirty = false;
					}
					this.groups[i].setEntries(this.groups[i].entries);
					break;
				}
			}
		}
		rebuildItems();
	}
	

	/** Shows or clears the new-message icon of the buddy's rows. */
	public final void setNewMessage(String buddyName, boolean unread) {
		for(int i = 0; i < this.groups.length; ++i) {
			for(int j = 0; j < this.groups[i].entries.length; ++j) {
				if (this.groups[i].entries[j].name.equals(buddyName)) {
					this.groups[i].entries[j].dirty = unread;
				}
			}
		}
		rebuildItems();
		update();
	}

	/**
	 * Removes the name from each group that holds it. The selection then moves up one row unless
	 * it was on row 0, so row 5 becomes row 4.
	 */
	public final void removeBuddy(String buddyName) {
		int previousIndex = this.itemModel.selectedIndex;

		int i;
		for(i = 0; i < this.groups.length; ++i) {
			for(int j = 0; j < this.groups[i].entries.length; ++j) {
				if (this.groups[i].entries[j].name.equals(buddyName)) {
					this.groups[i].removeByName(buddyName);
					break;
				}
			}
		}

		this.rebuildItems();
		if (previousIndex > 0) {
			this.itemModel.select(previousIndex - 1);
		}

	}

	/**
	 * Removes only the first group with that exact name by copying the others into an array one
	 * shorter. For [A, B, C, D], removing B copies A, then shifts C and D down to slots 1 and 2.
	 * The selection then moves up one row unless it was on row 0.
	 */
	public final void removeGroup(String groupName) {
		int previousIndex = this.itemModel.selectedIndex;

		int i;
		for(i = 0; i < this.groups.length; ++i) {
			if (this.groups[i].name.equals(groupName)) {
				EntryList[] remaining = new EntryList[this.groups.length - 1];

				int j;

				for(j = 0; j < i; ++j) {
					remaining[j] = this.groups[j];
				}

				for(j = i + 1; j <= remaining.length; ++j) {
					remaining[j - 1] = this.groups[j];
				}
				
				
				this.groups = remaining;
				break;
			}
		}

		this.rebuildItems();
		if (previousIndex > 0) {
			this.itemModel.select(previousIndex - 1);
		}

	}

	/**
	 * Does not rebuild, so rowTexts keeps its last contents until the next rebuildItems.
	 */
	public final void clearGroups() {
		this.itemModel.clear();
		this.groups = new EntryList[0];
		// The next login's list starts at its top: an old selection may lie past its rows.
		this.itemModel.selectedIndex = 0;
		this.scrollOffset = 0;
	}

	/**
	 * Renames every group named oldName. addGroup's case-insensitive duplicate check is not
	 * applied here.
	 */
	public final void renameGroup(String oldName, String newName) {
		for(int i = 0; i < this.groups.length; ++i) {
			if (this.groups[i].name.equals(oldName)) {
				this.groups[i].name = newName;
			}
		}

		this.rebuildItems();
	}

	/**
	 * Takes the entry out of each group that holds it, keeping the last one found, and adds that
	 * object to each group named targetGroup.
	 */
	public final void moveBuddy(String buddyName, String targetGroup) {
		Contact buddy = null;

		int i;
		for(i = 0; i < this.groups.length; ++i) {
			for(int j = 0; j < this.groups[i].entries.length; ++j) {
				if (this.groups[i].entries[j].name.equals(buddyName)) {
					buddy = this.groups[i].entries[j];
					this.groups[i].removeByName(buddyName);
					break;
				}
			}
		}

		for(i = 0; i < this.groups.length; ++i) {
			if (this.groups[i].name.equals(targetGroup)) {
				this.groups[i].addEntry(buddy);
			}
		}

		this.rebuildItems();
	}

	/**
	 * A header row gives its own name. A buddy row gives the first group, in array order, holding
	 * an entry with the selected name, or null if there is none.
	 */
	public final String getBuddyGroupName() {
		if (this.isGroupFocused()) {
			return this.getFocusedGroup().name;
		} else {
			String selected = this.getSelectedItem();

			for(int i = 0; i < this.groups.length; ++i) {
				for(int j = 0; j < this.groups[i].entries.length; ++j) {
					if (this.groups[i].entries[j].name.equals(selected)) {
						return this.groups[i].name;
					}
				}
			}

			return null;
		}
	}

	public final boolean hasBuddy(String buddyName) {
		for(int i = 0; i < this.groups.length; ++i) {
			for(int j = 0; j < this.groups[i].entries.length; ++j) {
				if (this.groups[i].entries[j].name.equals(buddyName)) {
					return true;
				}
			}
		}

		return false;
	}

	private Image openGroupIcon;
	private Image closeGroupIcon;
	private Image onlineIcon;
	private Image offlineIcon;
	private Image newMsgIcon;
	private Image onlineByMobileIcon;
	/**
	 * Array order is row order. Each group's index is valid only as of the last rebuildItems.
	 */
	public EntryList[] groups;

	/**
	 * When set, activating a buddy row passes its Contact here instead of toggling its check mark.
	 */
	public SelectItemListener selectListener = null;
	
	public String[] rowTexts;
}
