/*
 * Builds the home screen from three horizontal lists. Two are filled once from the book server
 * when the view is created. The third is refilled from TempDatabase each time the fragment
 * resumes. Network loads run through RxJava on the io scheduler and are held in one
 * CompositeDisposable. The database read runs in a main-thread coroutine, with the query itself
 * moved to Dispatchers.IO. onDestroy cancels both kinds of work. Taps turn the chosen
 * BookDetailsData into JSON and pass it as the "data" extra of the next activity.
 */
package com.ixnonor.crafts.updatektx.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnonor.crafts.AnalyticsApplication
import com.ixnonor.crafts.R
import com.ixnonor.crafts.updatektx.activities.BookReaderActivity
import com.ixnonor.crafts.updatektx.activities.GetPremiumPage
import com.ixnonor.crafts.updatektx.activities.VideoWebPlayer
import com.ixnonor.crafts.updatektx.adapters.HomePageBookListAdapter
import com.ixnonor.crafts.updatektx.adapters.HomeShowCaseAdapter
import com.ixnonor.crafts.updatektx.models.BookDetailsData
import com.ixnonor.crafts.updatektx.models.VideoItem
import com.ixnonor.crafts.updatektx.web_service.APIExecutor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The book server's showcase and book rows, then the recently read books (saved by
 * BookReaderActivity and VideoWebPlayer), newest first. A book tap opens the book in
 * BookReaderActivity; a showcase tap plays it in VideoWebPlayer for premium users and opens
 * GetPremiumPage for the others.
 */
class HomeFragment : Fragment() {
    /**
     * Coroutines here resume on the main thread, so adapters can be updated directly after
     * withContext returns.
     */
    private val scope = MainScope()
    private val disposables = CompositeDisposable()
    /**
     * Set in onViewCreated and read in onResume, which the fragment lifecycle runs afterwards, so
     * it is initialized by then.
     */
    private lateinit var recentAdapter: HomePageBookListAdapter

    companion object {
        const val RECENT_BOOKS_LIMIT = 20
        /**
         * Sent as the type argument of getBookData2, one request per row.
         */
        const val TYPE_SHOWCASE = "showcase"
        const val TYPE_BOOKS = "books"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_book_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row gets its own adapter, starting from an empty list, and receives data later
        // through updateList; the second argument of the click lambda is unused.
        recentAdapter = HomePageBookListAdapter(ArrayList(), requireContext()) { book, _ -> openBook(book) }
        val showcaseAdapter = HomeShowCaseAdapter(ArrayList(), requireContext()) { book, _ -> openShowcase(book) }
        val booksAdapter = HomePageBookListAdapter(ArrayList(), requireContext()) { book, _ -> openBook(book) }
        showRow(view.findViewById(R.id.rvShowcase), showcaseAdapter)
        showRow(view.findViewById(R.id.rvBooks), booksAdapter)
        showRow(view.findViewById(R.id.rvRecentBooks), recentAdapter)
        // Both requests run at the same time and each fills only its own row, so one failing
        // leaves the other intact.
        loadBooks(TYPE_SHOWCASE) { showcaseAdapter.updateList(it) }
        loadBooks(TYPE_BOOKS) { booksAdapter.updateList(it) }
    }

    private fun showRow(list: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        // Horizontal and not reversed, so items scroll left to right in list order.
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
    }

    // First page of the book server's list of this type in the chosen language. On an error the
    // row stays empty and the rest of the home works as before.
    private fun loadBooks(type: String, show: (ArrayList<BookDetailsData>) -> Unit) {
        val context = requireContext()
        // The language is read from the "languageset" entry of the preferences named after the
        // package. The "en" default for an unset entry keeps the !! from failing.
        val lang = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString("languageset", "en")!!
        disposables.add(
            APIExecutor.getApiService(context.cacheDir, 3)
                .getBookData2("1", type, lang, context.packageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resp ->
                        val books = resp.body()?.getAsJsonArray("books")
                        // Needs both an HTTP success and a "books" array in the body; otherwise
                        // the row is left as it was.
                        if (resp.isSuccessful && books != null) {
                            // Gson parses the JSON array into an array of BookDetailsData, which
                            // is then copied into an ArrayList for the adapter.
                            show(ArrayList(AnalyticsApplication.gson.fromJson(books, Array<BookDetailsData>::class.java).asList()))
                        }
                    },
                    { error -> Log.e("api_request", error.toString()) }
                )
        )
    }

    // Reloaded on every return, so a book just read shows first.
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the recent row needs no separate initial
        // load.
        scope.launch {
            val books = withContext(Dispatchers.IO) {
                AnalyticsApplication.appDbTemp.bookDetailDao().getRecentBooks(RECENT_BOOKS_LIMIT)
            }
            // Back on the main thread; once the scope is cancelled in onDestroy, this line is not
            // reached.
            recentAdapter.updateList(ArrayList(books))
        }
    }

    override fun onDestroy() {
        // Cancels a pending recent-books read and any open network calls, so no callback updates a
        // destroyed fragment's adapters.
        scope.cancel()
        disposables.dispose()
        super.onDestroy()
    }

    private fun openBook(book: BookDetailsData) {
        val i = Intent(requireContext(), BookReaderActivity::class.java)
        i.putExtra("data", AnalyticsApplication.gson.toJson(book))
        startActivity(i)
    }

    private fun openShowcase(book: BookDetailsData) {
        // Premium status is read on each tap, so a change made since the screen opened takes
        // effect at once.
        val i = if (AnalyticsApplication.appPref.isUserHasPremium) {
            // The book is encoded to JSON inside the item, and the item is encoded again. The
            // extra therefore holds JSON with the book's JSON as a string field.
            val item = VideoItem(from = "bookdp", title = book.name, bookData = AnalyticsApplication.gson.toJson(book))
            Intent(requireContext(), VideoWebPlayer::class.java).putExtra("data", AnalyticsApplication.gson.toJson(item))
        } else {
            Intent(requireContext(), GetPremiumPage::class.java)
        }
        startActivity(i)
    }
}
