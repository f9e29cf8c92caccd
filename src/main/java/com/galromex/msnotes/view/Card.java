package com.galromex.msnotes.view;

import java.util.ArrayList;
import java.util.List;

/**
 * A news card: its own description (the top entry) and the sub-cards appended to it, in order.
 */
public class Card extends BaseCard {

	private List<BaseCard> mSubCards = new ArrayList<BaseCard>();

	public Card(String description) {
		super(description);
	}

	public void AppendCard(BaseCard card) {
		mSubCards.add(card);
	}

	public List<BaseCard> getSubCards() {
		return mSubCards;
	}
}
