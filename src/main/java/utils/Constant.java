/*
 * Shared string constants used as keys and labels: identifiers, resource-type keys, filter display
 * names, a debug tag and the books folder name. As interface fields they are implicitly public,
 * static and final, so they are read by static reference or by implementing classes.
 */
package utils;

public interface Constant {

    String DEBUG_TAG = "D_T";
    String NAME = "name";

    String TYPE = "type";

    String ID = "id";
    String BOOK_ID = "book_id";
    String LOCAL_CATEGORY_ID = "localCategoryId";
    String CAT_TYPE = "catType";
    String READING_RESOURCES_BY_TYPE = "reading_resources_by_type";
    String READING_RESOURCES_BY_AGE = "reading_resources_by_age";
    String READING_RESOURCES_BY_CATEGORY = "reading_resources_by_category";
    String SEARCH_BOOK = "searchBook";
    String BOOK_LIST_DATA = "BookListData";
    String BOOK = "book";
    String IS_FROM_BOOK_LIST = "isFromBookList";
    String IS_FROM_CATEGORY_LIST = "isFromCategoryList";

    String COMPARE_STRING = "compare_string";
    String TRANSITION_NAME = "SKC";
    String PARENT_CLASS_TYPE = "parentclass_type";
    String SELECTED_POSITION = "selectedPostion";
    String MENU = "menu";

    String IS_LINK_CLICK = "is_link_click";

    //Filter Name
    String READING_LEVEL = "Reading Level";
    String RESOURCE_GRADE = "Resource Grade";
    String TYPE_OF_RESOURCE = "Type of Resource";
    String INTERACTIVE_FEATURES = "Interactive Features";
    String KEYWORDS = "Keywords";
    /**
     * Same value as the folder DecompressZip reads archives from and cleans up.
     */
    String APP_BOOKS_DIRECTORY = "/BookZips/";
}
