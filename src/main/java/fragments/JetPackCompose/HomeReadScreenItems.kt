/*
 * Builds the home read screen's lazy list as a LazyListScope lambda: a search header, then
 * optional sections for banners, article groups, posts, tags and authors, and a centered status
 * message when every source list is empty. The plain lists decide which sections exist when the
 * lambda runs, while State values are read inside item content as it composes. Every section
 * shares the same spacing, likes map, list state and intents.
 */
package fragments.JetPackCompose

import Assemblers.Assemble

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import model.ArticleModel
import model.AuthorModel
import model.CategoryModel
import model.HomePagerModel
import model.TagModel

/**
 * Returns the builder rather than emitting items, so the caller hands it to a lazy list; each run
 * of the lambda re-adds every item in this fixed order.
 */
fun HomeReadScreenItems(
    enabled: Boolean,
    spacing: Long,
    pagerState: PagerState,
    bannersState: State<List<HomePagerModel>>,
    context: Context,
    searchText: MutableState<String>,
    assemble: Assemble,
    tabState: State<Int>,
    titleState: State<String?>,
    intent: Intent,
    listState: LazyListState,
    expandedState: State<Boolean>,
    loadingState: State<Boolean>,
    likesMap: SnapshotStateMap<String, Boolean>,
    countState: State<Int>,
    items: ArrayList<HashMap<String, String>>,
    openIntent: Intent,
    banners: List<HomePagerModel>,
    categories: List<CategoryModel>,
    articles: List<ArticleModel>,
    tags: List<TagModel>,
    authors: List<AuthorModel>,
    related: List<ArticleModel>

): LazyListScope.() -> Unit = {

//main view

    item {

        // Receives unwrapped State values, so this header reads the current tab, title, expansion
        // and loading flags during composition.
        SearchComposer(
            pagerState, bannersState.value,context, searchText, assemble, tabState.value, titleState.value,
            intent,listState, expandedState.value,loadingState.value,
            categories, countState.value, authors, spacing)

    }

//banner padding

    item {

        // Spacing is a Long converted to Int before becoming dp, so 16 gives a 16.dp gap; every
        // divider below is sized the same way.
        Spacer(modifier = Modifier.height(spacing.toInt().dp))

    }


//banners

    if (banners.isNotEmpty()) {

        // This item exists only when the banners list passed in is non-empty, though Pager itself
        // receives bannersState.
        item{


            Pager(likesMap,
                listState,
                context,
                intent,
                enabled,
                spacing,
                pagerState,
                bannersState,
                tabState,
                expandedState,
                openIntent)


        }

    }



    if (articles.isNotEmpty()) {

//features

        item{

            // Each ArticleComposer gets the same articles list; the string argument, here
            // articles, is the only input that differs between the five groups.
            ArticleComposer(
                articles,
                intent,
                context,
                listState,
                likesMap,
                spacing,
                "articles",
                openIntent,
                related)

        }

        item{

            Spacer(modifier = Modifier.height(spacing.toInt().dp))

        }

//Posts

        items(items){it ->

            PostComposer(it,"Posts", horizontalAlignment = Alignment.Start,
                intent,spacing,context,openIntent)

        }

//Divider

        item{

            Spacer(modifier = Modifier.height(spacing.toInt().dp))

        }



        // Posts, news, blogs, tutorials and play all sit inside the articles check, so an empty
        // articles list also hides every post item.
        item{

//news items


            ArticleComposer(
                articles,
                intent,
                context,
                listState,
                likesMap,
                spacing,
                "news",
                openIntent,
                related)

        }



//Divider

        item{

            Spacer(modifier = Modifier.height(spacing.toInt().dp))

        }



//BLOGS

        item{

            ArticleComposer(
                articles,
                intent,
                context,
                listState,
                likesMap,
                spacing,
                "blogs",
                openIntent,
                related)

        }

//Divider

        item{

            Spacer(modifier = Modifier.height(spacing.toInt().dp))

        }

//TUTORIALS

        item{

            ArticleComposer(articles,
                intent,
                context,
                listState,
                likesMap,
                spacing,"tutorials",
                openIntent,
                related)

        }

//Divider

        item{

            Spacer(modifier = Modifier.height(spacing.toInt().dp))

        }

//Play news

        item{

            ArticleComposer(articles,intent,context,listState,likesMap,spacing,
                "play",
                openIntent,
                related)

        }


    }


    item{

        Spacer(modifier = Modifier.height(spacing.toInt().dp))

    }


//tags


    if (tags.isNotEmpty()) {

        // Tags and authors each appear only when their list is non-empty, but the spacers after
        // them are always added.
        item{

            Tags(spacing, tags, intent,context, openIntent)

        }

    }

//Divider


        item{

            Spacer(modifier = Modifier.height(spacing.toInt().dp))

        }


//Authors


    if (authors.isNotEmpty()) {

        item{

            Authors(spacing, authors,intent,context, openIntent)

        }

    }

//Divider


    item{

        Spacer(modifier = Modifier.height(spacing.toInt().dp))

    }

//no items found

    if (banners.isEmpty() && articles.isEmpty() && categories.isEmpty() && tags.isEmpty() && authors.isEmpty()) {

        // Shown only when all five lists are empty, including categories, which otherwise reach
        // only the search header.
        item{


            Box(Modifier.fillMaxSize(), Alignment.Center, ) {

                // The message is picked when this item composes: loading.... when Assemble reports
                // a network, otherwise no network..
                val title: String = if (assemble.isNetworkAvailable(context)) {

                    "loading...."


                } else "no network.."

                Text(title)



            }


        }


    }


}
