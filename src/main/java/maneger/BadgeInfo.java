package maneger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import gardevan.skc.com.backend.model.Book;
import model.Badge;

/** Decides whether the books a child has finished earn a badge. */
public class BadgeInfo {

    /**
     * A "category" badge needs count finished books of its category (its value, the
     * category_name that its key names); any other badge needs count different finished books.
     */
    public static boolean isBadgeAchieved(ArrayList<Book> finishedBooks, Badge badge) {
        Set<String> bookIds = new HashSet<>();
        for (Book book : finishedBooks) {
            if ("category".equals(badge.type)
                    && (book.getCategory_name() == null || !book.getCategory_name().equals(badge.value))) {
                continue;
            }
            bookIds.add(book.getBook_id());
        }
        return bookIds.size() >= badge.count;
    }
}
