create table if not exists data (ID integer primary key, Number integer, PartID integer, Title text, Description text, IsImage integer default 0)
GO
create table if not exists fav (ID integer primary key)
GO
create table if not exists view (ID integer primary key)
GO
create table if not exists parts (id integer primary key, Name text)
GO
create table if not exists Options (key text primary key, Name text)
GO
