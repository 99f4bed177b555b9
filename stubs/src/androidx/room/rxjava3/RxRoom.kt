// Stands in for androidx.room:room-rxjava3 (not served): the createSingle/createMaybe/
// createCompletable/createObservable calls in the generated DAOs, run as RxJava sources over Room's
// own blocking queries and invalidation tracker.
@file:JvmName("RxRoom")

package androidx.room.rxjava3

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs [block] once per subscription, on the subscribing thread. A null result signals
 * NoSuchElementException.
 */
fun <T : Any> createSingle(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SQLiteConnection) -> T?,
): Single<T> = createMaybe(db, isReadOnly, inTransaction, block).toSingle()

/** Runs [block] once per subscription, on the subscribing thread; a null result completes empty. */
fun <T : Any> createMaybe(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SQLiteConnection) -> T?,
): Maybe<T> = Maybe.fromCallable { performBlocking(db, isReadOnly, inTransaction, block) }

/** Runs [block] once per subscription, on the subscribing thread. */
fun createCompletable(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SQLiteConnection) -> Unit,
): Completable = Completable.fromAction { performBlocking(db, isReadOnly, inTransaction, block) }

/**
 * Emits [block]'s result on subscription and again each time one of [tableNames] changes. The
 * queries run on the database's query executor; a null result emits nothing.
 */
fun <T : Any> createObservable(
    db: RoomDatabase,
    inTransaction: Boolean,
    tableNames: Array<String>,
    block: (SQLiteConnection) -> T?,
): Observable<T> {
    val scheduler = Schedulers.from(db.queryExecutor)
    val changes =
        Observable.create<Unit> { emitter ->
            val observer =
                object : InvalidationTracker.Observer(tableNames) {
                    override fun onInvalidated(tables: Set<String>) {
                        emitter.onNext(Unit)
                    }
                }
            db.invalidationTracker.addObserver(observer)
            emitter.setCancellable { db.invalidationTracker.removeObserver(observer) }
            // The first result, before any change.
            emitter.onNext(Unit)
        }
    return changes
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .concatMapMaybe { Maybe.fromCallable { performBlocking(db, true, inTransaction, block) } }
}
