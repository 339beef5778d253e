/*
 * Builds the three local repositories (ReadRepositoryImpl, UploadRepositoryImpl and
 * OpeningRecordRepositoryImpl) with no arguments. Each call makes a fresh instance, so objects
 * that must share a repository need the same returned instance passed to them.
 */
package app.di2;

import openingrecords.OpeningRecordRepository;
import openingrecords.OpeningRecordRepositoryImpl;
import readdata.ReadRepository;
import readdata.ReadRepositoryImpl;
import uploaddata.UploadRepository;
import uploaddata.UploadRepositoryImpl;

public class RepositoryModule {

    public RepositoryModule() {

    }

    public ReadRepository createReadRepository() {
        return new ReadRepositoryImpl();
    }

    public UploadRepository createUploadRepository() {
        return new UploadRepositoryImpl();
    }

    public OpeningRecordRepository createOpeningRecordRepository() {
        return new OpeningRecordRepositoryImpl();
    }

}
